/*
 * Empty serializable type with no fields; it carries no data beyond its class.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class HomeLoanUpDataEventBus implements Serializable {
}

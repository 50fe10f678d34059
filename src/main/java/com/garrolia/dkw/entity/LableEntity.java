/*
 * Serializable holder for a single label name string, null until assigned.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class LableEntity implements Serializable {
    public String labelName;

}

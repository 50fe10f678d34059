/*
 * Declares no fields or methods, so it carries no data at all.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

public class ProductBean {
}

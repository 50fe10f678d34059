/*
 * Serializable record of a url, key, valueM and product name, held as map values by
 * ProductMonitor.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductRegisterMonitor implements Serializable {

    public String url;
    public String key;
    public String valueM;
    public String productName;
}

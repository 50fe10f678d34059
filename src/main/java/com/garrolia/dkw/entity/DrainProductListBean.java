/*
 * Serializable wrapper for a featured product list and its status string.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class DrainProductListBean implements Serializable {
    public List<DrainProduct> excellentProducts;
    public String status;
}

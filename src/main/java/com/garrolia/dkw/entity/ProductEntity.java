/*
 * Serializable product id and name, with an onClicked flag that starts false.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductEntity implements Serializable {
    public String productId;
    public String productName;
    public boolean onClicked;
}

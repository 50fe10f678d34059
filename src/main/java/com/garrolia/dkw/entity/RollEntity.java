/*
 * Serializable message entry tied to a product, with ids, image, name and the centent text field.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class RollEntity implements Serializable {
    public String messageId;
    public String productId;
    public String centent;
    public String productImg;

    public String productName;
}

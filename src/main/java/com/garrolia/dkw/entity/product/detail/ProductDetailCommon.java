/*
 * Serializable product summary: id, name, grade, image and two link urls.
 */
package com.garrolia.dkw.entity.product.detail;

import java.io.Serializable;

public class ProductDetailCommon implements Serializable {

    public String productId;
    public String productName;
    public String grade;
    public String productImg;
    public String productUrl;
    public String linkUrlH;
}

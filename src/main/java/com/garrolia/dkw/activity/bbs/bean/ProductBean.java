/*
 * Product item for the pinyin-indexed base: getTarget returns productName, and checked holds a
 * per-item selection flag that starts false.
 */
package com.garrolia.dkw.activity.bbs.bean;

import java.io.Serializable;

/**
 * Only this class's own fields go through Java serialization, since its parent classes aren't
 * Serializable. baseIndexTag and baseIndexPinyin come back null after deserializing.
 */
public class ProductBean extends BaseIndexPinyinBean implements Serializable {
    private String productName;
    private String productId;
    private String productImg;
    private boolean checked;

    public ProductBean() {
    }
    public ProductBean(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
    @Override
    public String getTarget() {
        return productName;
    }

    /**
     * Unlike the other setters, this one returns this for chaining.
     */
    public ProductBean setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

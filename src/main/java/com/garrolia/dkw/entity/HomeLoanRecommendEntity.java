/*
 * Serializable record of one recommended product: ids, names, images, link and recommendation
 * text, all public strings starting null.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class HomeLoanRecommendEntity implements Serializable {


    public String productUrl;
    public String recommendReason;
    public String smallLabelImg;
    public String zoneId;
    public String productImg;
    public String viceName;
    public String productId;
    public String productName;
}

/*
 * Serializable record that combines a label's code, name, font size and color with fields for a
 * recommended zone and a product with its reason.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class GF_CardLableEntity implements Serializable {

    public String lableCode;
    public String lableName;


    // 推荐分类
    public String zoneName;
    public String zoneId;
    public String zoneImg;

    public String labelFontSize;
    public String labelLcolor;

    // 推荐标签进行的同类推荐

    public String productId;
    public String productName;
    public String productImg;
    // 推荐理由
    public String recommendReason;
    public String productLable;
}

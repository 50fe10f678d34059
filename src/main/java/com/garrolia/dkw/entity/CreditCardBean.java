/*
 * Credit card product record with display text, a list of labels, an apply count, state, recommend
 * flag and sort order; its int fields read 0 until set.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class CreditCardBean {

    public String productId;
    public String productName;
    public String productUrl;
    public String productImg;
    public String smallLabelImg;
    public String smallLabelFont;
    public int applyNum;
    public String applyCon;
    public List<ProductLabelEntity> productLabel;
    public String categoryName;
    public String title;
    public String content;
    public String img;
    public String viceName;
    public String zoneId;
    public String remark;
    public int state;
    public int isRecommend;
    public int sort;
    public String applyProcess;
}

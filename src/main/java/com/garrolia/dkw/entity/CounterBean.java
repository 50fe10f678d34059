/*
 * Flat product record holding ids, images, labels, amount and time ranges, rates, state and links.
 * Every value is a String even where it is numeric, so callers must parse them; productLabel here
 * is a single string, unlike the label lists in other product entities.
 */
package com.garrolia.dkw.entity;

public class CounterBean {

    public String productId;
    public String productCategoryId;
    public String productImg;
    public String smallLabelImg;
    public String smallLabelFont;
    public String productName;
    public String dayRepayment;
    public String serviceRate;
    public String loanRangeMin;
    public String loanRangeMax;
    public String applyNum;
    public String applyCon;
    public String timeLimitMint;
    public String timeLimitMax;
    public String timeLimitType;
    public String allAccrual;
    public String productLabel;
    public String remark;
    public String sort;
    public String isRecommend;
    public String viceName;
    public String dayRate;
    public String rateType;
    public String auditDesc;
    public String state;
    public String applyProcess;
    public String supplierId;
    public String articleId;
    public String productUrl;

}

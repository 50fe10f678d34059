/*
 * Serializable product record with mostly public string fields. getRateAndTime builds one display
 * line from rateType, the numeric text in dayRate and the two term limits. The private flags read
 * as true only when their stored value is exactly 1.
 */
package com.example.market.marketpackage.entity;

import java.io.Serializable;

public class ProductMsgEntity implements Serializable {

    public String productName;
    public String productImg;
    public String zoneId;
    public String productId;

    public String recommendReason;
    public String recommendReasonColor;
    public String lables;
    public String loanRangeMin;
    public String loanRangeMax;
    public String dayRate;
    /**
     * 1 selects daily rate and day terms, 2 monthly rate and month terms, and any other value
     * yearly rate and year terms.
     */
    public int rateType;
    public String timeLimitMint;
    public String timeLimitMax;
    public String productUrl;

    public String applyNum;

    private int isApply;
    private int isNew;

    public String getRateAndTime() {
        String rateTypeText = rateType == 1 ? "日" : rateType == 2 ? "月" : "年";
        String timeLimitRangeText = rateType == 1 ? "天" : rateType == 2 ? "个月" : "年";
        // For example, rateType 2, dayRate "0.015", limits "3" and "12" gives "月利率1.50%" and then
        // "期限3~12个月". A null dayRate throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        return String.format("%s利率%.2f%% \u4e28 期限%s~%s%s", rateTypeText,
                Float.valueOf(dayRate) * 100, timeLimitMint, timeLimitMax, timeLimitRangeText);
    }

    public boolean isApply() {
        return isApply == 1;
    }

    public boolean isNew() {
        return isNew == 1;
    }

}

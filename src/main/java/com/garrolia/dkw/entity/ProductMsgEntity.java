/*
 * Serializable product summary with public text fields and two private int flags exposed as
 * booleans. getRateAndTime combines rateType, dayRate and the two term-limit strings into one
 * Chinese display line.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class ProductMsgEntity implements Serializable {

    public String productId;
    public String productName;
    public String productImg;
    public String productUrl;
    public String dayRate;
    public String applyNum;
    public String loanRangeMin;
    public String loanRangeMax;
    public String timeLimitMint; //借款最短期限
    public String timeLimitMax; //借款最大期限
    public int rateType;
    public String lables;
    public String recommendReason;
    public String recommendReasonColor;

    private int isApply;
    private int isNew;

    /**
     * rateType picks both words: 1 gives 日 and 天, 2 gives 月 and 个月, and any other value, including
     * the default 0, gives 年 for both. dayRate is parsed and multiplied by 100. For example,
     * rateType 2, dayRate "0.015" and limits "3" and "12" give 月利率1.50% 丨 期限3~12个月. dayRate must
     * hold a float; null or non-numeric text makes Float.valueOf throw.
     */
    public String getRateAndTime() {
        String rate;
        if (rateType == 1) {
            rate = "日";
        } else if (rateType == 2) {
            rate = "月";
        } else {
            rate = "年";
        }

        String time;
        if (rateType == 1) {
            time = "天";
        } else if (rateType == 2) {
            time = "个月";
        } else {
            time = "年";
        }
        return String.format("%s利率%.2f%% 丨 期限%s~%s%s", rate, Float.valueOf(dayRate) * 100, timeLimitMint, timeLimitMax, time);
    }

    /**
     * True only when the stored int is exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean isApply() {
        return isApply == 1;
    }

    /**
     * Same rule as isApply: only the value 1 counts as true.
     */
    public boolean isNew() {
        return isNew == 1;
    }

    public String zoneId;

}

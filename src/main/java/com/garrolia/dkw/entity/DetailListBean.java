/*
 * Serializable product detail row with a list of label entities. Most fields are strings, but the
 * time limits and day rate are doubles, which read 0.0 until set.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class DetailListBean implements Serializable {
    public String productId;
    public String productUrl;
    public String productImg;
    public String smallLabelImg;
    public String smallLabelFont;
    public String productName;
    public String loanRangeMax;
    public String applyNum;
    public double timeLimitMint;
    public double timeLimitMax;
    public String viceName;
    public double dayRate;
    public String applyProcess;
    public String isApply;
    public List<ProductLabelEntity> productLabel;
    public String articleId;
    public String isNew;
    public String isRecommend;
    public String recommendReason;
    public String recommendReasonColor;
    public String productCategoryId;
    public String applyVCon;
}

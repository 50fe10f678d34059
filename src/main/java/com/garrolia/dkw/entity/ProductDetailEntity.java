/*
 * Serializable record of one product's details. Almost every field is text, including rates,
 * counts, limits and dates; the exceptions are a list of ProductLabelEntity labels and a single
 * int index. Its only method is toString, which concatenates fields for logging. Nothing is
 * parsed, so any numeric use of values such as dayRate or loanRangeMax needs the caller to convert
 * them.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class ProductDetailEntity implements Serializable {

    public String allAccrual;
    public String applyCon;
    public String applyNum;
    public String applyProcess;
    public String articleId;
    public String auditDesc;
    public String createMan;
    public String createTime;

    public String dayRepayment;
    public String isRecommend;
    public String loanRangeMax;
    public String loanRangeMin;
    public String modifyMan;
    public String modifyTime;
    public String productCategoryId;
    public String productId;
    public String productImg;
    /**
     * A list here, while PickProductBean keeps productLabel as a single string. toString prints it
     * through the list's own toString, and since ProductLabelEntity declares no toString, each
     * element appears in the default Object form.
     */
    public List<ProductLabelEntity> productLabel;
    public String productName;
    public String productUrl;
    public String remark;
    public String smallLabelFont;
    public String smallLabelImg;
    public String sort;
    public String state;
    /**
     * Text here, whereas PickProductBean and ProductMsgEntity hold rateType as an int, so values
     * need conversion when moved between these classes.
     */
    public String rateType;
    public String supplierId;
    public String timeLimitMint;
    public String viceName;

    public String isNew;
    public String grade;           //评分
    /**
     * The only primitive field; it is zero until assigned.
     */
    public int index;
    public String dayRate;

    public String recommendReason;

    /**
     * Builds a one-line dump in which null fields print as null. Most text fields are quoted, but
     * productLabel and dayRate are appended without quotes.
     */
    @Override
    public String toString() {
        return "ProductDetailEntity{" +
                "allAccrual='" + allAccrual + '\'' +
                ", applyCon='" + applyCon + '\'' +
                ", applyNum='" + applyNum + '\'' +
                ", applyProcess='" + applyProcess + '\'' +
                ", articleId='" + articleId + '\'' +
                ", auditDesc='" + auditDesc + '\'' +
                ", createMan='" + createMan + '\'' +
                ", createTime='" + createTime + '\'' +
                ", dayRepayment='" + dayRepayment + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", loanRangeMax='" + loanRangeMax + '\'' +
                ", loanRangeMin='" + loanRangeMin + '\'' +
                ", modifyMan='" + modifyMan + '\'' +
                ", modifyTime='" + modifyTime + '\'' +
                ", productCategoryId='" + productCategoryId + '\'' +
                ", productId='" + productId + '\'' +
                ", productImg='" + productImg + '\'' +
                ", productLabel=" + productLabel +
                ", productName='" + productName + '\'' +
                ", productUrl='" + productUrl + '\'' +
                ", remark='" + remark + '\'' +
                ", smallLabelFont='" + smallLabelFont + '\'' +
                ", smallLabelImg='" + smallLabelImg + '\'' +
                ", sort='" + sort + '\'' +
                ", state='" + state + '\'' +
                ", rateType='" + rateType + '\'' +
                ", supplierId='" + supplierId + '\'' +
                ", timeLimitMint='" + timeLimitMint + '\'' +
                ", viceName='" + viceName + '\'' +
                ", dayRate=" + dayRate +
                ", recommendReason='" + recommendReason + '\'' +
                '}';
    }
}

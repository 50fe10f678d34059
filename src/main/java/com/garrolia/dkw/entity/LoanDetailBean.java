/*
 * Serializable response with detail records and a productlist of DetailListBean items; each
 * ProductDetailBean holds one loan product's terms, rates, limits, texts and labels.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class LoanDetailBean implements Serializable {

    public List<ProductDetailBean> productDetail;
    public List<DetailListBean> productlist;

    /**
     * Static nested and serializable, so detail entries serialize with the outer object; Java
     * serialization also needs every element in productLabel to be serializable.
     */
    public static class ProductDetailBean implements Serializable{

        public String timeLimitType;
        public String grade;
        public String supplierId;
        public String productId;
        public String modifyMan;
        public String articleId;
        public String rateType;
        /**
         * Amounts, rates and counts such as loanRangeMin, dayRate and applyNum are strings, so
         * callers must parse them before arithmetic.
         */
        public String loanRangeMin;
        public String timeLimitMax;
        public String productImg;
        public String modifyTime;
        public String productName;
        public String recommendArticleId;
        public String createMan;
        public String productCategoryId;
        public String isOpinionFeedback;
        public String recommendArticleLinkH;
        public String viceName;
        public String dayRepayment;
        public String timeLimitMint;
        public String loanTime;
        public String createTime;
        public String dayRate;
        public String applyNum;
        public String state;
        public String sort;
        public String productUrl;
        /**
         * feedbackLabel and feedbackType are raw strings; nothing here splits or validates them.
         */
        public String feedbackLabel;
        public String feedbackType;
        public String loanRangeMax;
        public String linkUrlH;
        /**
         * xzapp is the only int field and starts at 1 rather than 0; every other field starts
         * null.
         */
        public int xzapp = 1;

        public String isRecommend;
        public String remark;
        public String applyProcess;
        public String applyCon;
        public String smallLabelImg;
        public String smallLabelFont;
        public String shareContent;
        public String shareTitle;
        public String isfeed;
        public String serviceRate;
        public String auditDesc;
        public String recommendReason;
        public String successRate;
        /**
         * productLabel starts null, so check it before iterating.
         */
        public List<ProductLabelEntity> productLabel;

    }
}

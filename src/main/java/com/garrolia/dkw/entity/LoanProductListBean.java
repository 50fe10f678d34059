/*
 * Paged product list response: a featured product, a recommender comment, page counters and list
 * rows, each kind in its own static nested class.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class LoanProductListBean {

    public RecommendProductInfo recommendProductInfo;
    public RecommendInfo recommendInfo;
    /**
     * totalPage and currentPage are strings, so comparing or advancing pages needs parsing first,
     * e.g. "3" to 3.
     */
    public String totalPage;
    public String currentPage;
    public List<ProductEntity> list;

    /**
     * Carries a subset of ProductEntity's fields for the single featured product, including its
     * structured label list.
     */
    public static class RecommendProductInfo {

        public String productId;
        public String productName;
        public String productImg;
        public String applyNum;
        public String loanRangeMax;
        public String productUrl;
        public String recommendReason;
        public List<ProductLabelEntity> productLabel;

    }

    /**
     * Describes the commenter behind the recommendation: account id, reason, avatar, nickname and
     * grade.
     */
    public static class RecommendInfo {

        public String commentAccountId;
        public String feedbackReason;
        public String userAvatar;
        public String nickName;
        public String grade;
    }

    /**
     * One list row; lables is a single string, while productLabel holds the structured label list.
     */
    public static class ProductEntity {

        public String isRecommend;
        public String productId;
        public String productName;
        public String productImg;

        public String applyNum;
        public String loanRangeMax;
        public String productUrl;
        public String recommendReason;
        public String timeLimitMax;
        public String timeLimitMint;
        public String dayRate;
        public String viceName;
        public String smallLabelFont;
        public String smallLabelImg;
        public String loanRangeMin;
        public String articleId;
        public String isNew;
        public String lables;
        public String productCategoryId;
        public String loanProductTime;
        public String recommendReasonColor;
        public List<ProductLabelEntity> productLabel;

    }
}

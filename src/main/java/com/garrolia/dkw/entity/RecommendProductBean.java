/*
 * Holds a page of recommended products as text paging values and a list, plus two further nested
 * record types for recommendation details. Every nested class is static, so it can be created
 * without an outer instance.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class RecommendProductBean {

    public String totalPage;
    public String pageIndex;

    /**
     * In this file the simple name refers to the nested RecommendProductBean.RecommendListBean,
     * not the top-level RecommendListBean of the same package, because the member class shadows
     * it.
     */
    public List<RecommendListBean> recommendList;


    public static class RecommendListBean {

        public String articleId;
        public String productId;
        public String productName;
        public String productCategoryId;
        public String productImg;
        public String recommendReason;
        public String loanRangeMax;
        public String smallLabelImg;
        public String smallLabelFont;
        public String isNew;
        public String loanProductTime;
        public String sort;
        public String isRecommend;
        public String productUrl;
        public String viceName;
        public String dayRate;
        public String applyNum;
        /**
         * Labels reuse ProductLabelEntity, the same type that ProductDetailEntity uses.
         */
        public List<ProductLabelEntity> productLabel;

    }

    public static class RecommendInfo {

        public String feedbackReason;
        public String commentAccountId;
        public String grade;
        public String nickName;
        public String userAvatar;
    }

    public static class RecommendProductInfo {

        public String productId;
        public String productName;
        public String productImg;
        public String loanRangeMax;
        public String recommendReason;
        public String productUrl;
        public String applyNum;
        /**
         * Also a list of ProductLabelEntity, so label handling is shared with the list entries
         * above.
         */
        public List<ProductLabelEntity> productLabel;

    }
}

/*
 * Mirrors LoanProductListBean's shape, but its rows are ProductMsgEntity items, and its nested
 * RecommendProductInfo and RecommendInfo are distinct types from those in LoanProductListBean.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class LoanProductListBeanNew {

    public RecommendProductInfo recommendProductInfo;
    public RecommendInfo recommendInfo;
    public String totalPage;
    public String currentPage;
    /**
     * Row type differs from LoanProductListBean, so rows from the two responses are not
     * interchangeable.
     */
    public List<ProductMsgEntity> list;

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

    public static class RecommendInfo {

        public String commentAccountId;
        public String feedbackReason;
        public String userAvatar;
        public String nickName;
        public String grade;
    }
}

package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

/**
 * The product review record with its list of feedback entries.
 */
public class ProductReviewBean {

    /**
     * productId
     * 产品id
     * productUrl
     * 产品链接
     * loanRangeMax
     * 最大金额
     * productImg
     * 图标
     * productName
     * 产品名称
     * grade
     * 综合评分
     * resultIndex
     * 推荐结果 1成功 0失败
     * opinionFeedBackTime
     * 反馈时间戳
     * opinionFeedbackList
     * 数组详情
     */
    public String productId;

    public String productUrl;

    public String loanRangeMax;

    public String productImg;

    public String productName;

    /**
     * The composite score, as a double.
     */
    public double grade;

    public int resultIndex;

    public long opinionFeedBackTime;

    public List<OpinionFeedback> opinionFeedbackList;

    /**
     * Inner, non-static class, so an instance needs an enclosing ProductReviewBean.
     */
    public class OpinionFeedback {

        /**
         * feedbackReason
         * 反馈原因
         * createMan
         * 操作人
         * createTime
         * 操作时间戳
         */
        public String feedbackReason;

        public String createMan;

        public long createTime;
    }
}

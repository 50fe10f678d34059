/*
 * Public-field product card record. Loan amounts are ints, while the minimum loan term is a
 * String, so callers format the two differently.
 */
package com.garrolia.dkw.entity;

public class ThemeCardBean {
    /**
     * 产品描述
     */
    public String remark;
    /**
     * 审核描述
     */
    public String auditDesc;
    /**
     * 产品人气
     */
    public int allAccrual;
    /**
     * 排序
     */
    public int sort;
    /**
     * 申请方式
     */
    public String applyProcess;
    /**
     * 产品状态 1：待入库 2: 新品 3：推荐
     */
    public int state;
    /**
     * 产品图片
     */
    public String productImg;
    /**
     * 跳转链接
     */
    public String productUrl;
    /**
     * 申请人数
     */
    public int applyNum;
    /**
     * 分类小标签字体颜色
     */
    public String smallLabelFont;
    public String productLabel;
    /**
     * 申请条件
     */
    public String applyCon;
    /**
     * 贷款期限，最小值
     */
    public String timeLimitMint;
    /**
     * 贷款金额，最小值
     */
    public int loanRangeMin;
    public String productId;
    /**
     * Upper loan amount bound, an int like loanRangeMin, so a range reads as loanRangeMin to
     * loanRangeMax.
     */
    public int loanRangeMax;
    /**
     * 是否推荐
     * 0:非推荐
     * 1:推荐
     */
    public int isRecommend;
    /**
     * 分类小标签字体
     */
    public String smallLabelImg;
    /**
     * zoneId and viceName carry no documented format in this class, and both stay null until
     * filled.
     */
    public String zoneId;
    public String viceName;
    /**
     * 日放款时间
     */
    public int dayRepayment;
    /**
     * 产品分类名称
     */
    public String categoryName;
    public String productName;
}

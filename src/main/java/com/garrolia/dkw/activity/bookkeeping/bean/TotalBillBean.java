package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * One bill in the total list. billType is a String here but an int in CurMonthBillBean.
 */
public class TotalBillBean {

    /**
     * billBaseId
     * 账单基本id
     * billType
     * 账单类型：1主动记账 2消息自动记账
     * platformImg
     * 平台图标
     * platformName
     * 平台名称
     * debitamount
     * 借款金额
     * createTime
     * 账单创建时间
     * updateTime
     * 账单更新时间
     * userId
     * 用户id
     * remark
     * 备注
     */
    public String billBaseId;

    public String billType;

    public String platformImg;

    public String platformName;

    public String debitamount;

    public long createTime;

    public long updateTime;

    public String userId;

    public String remark;
}

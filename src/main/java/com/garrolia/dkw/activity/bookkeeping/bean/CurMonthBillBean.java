package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * One installment of a bill in the current month; billBaseId is what the list click passes to the
 * detail screen.
 */
public class CurMonthBillBean {

    /**
     * billBaseId
     * 账单基本id
     * billId
     * 账单详情id
     * billType
     * 账单类型：1主动记账 2消息自动记账
     * status
     * 还款状态：1正常 未还 2逾期未还 3已还
     * platformImg
     * 平台图标
     * platformName
     * 平台名称
     * perAmount
     * 每期金额
     * currentPeriods
     * 当前第几期
     * totalPeriods
     * 总期数
     * repaymentDate
     * 还款日期
     * overdueDays
     * 逾期天数
     */
    public String billBaseId;

    public String billId;

    public int billType;

    public int status;

    public String platformImg;

    public String platformName;

    public String perAmount;

    public int currentPeriods;

    public int totalPeriods;

    /**
     * Stored as a long timestamp while other dates in these beans are strings, so convert it
     * before display.
     */
    public long repaymentDate;

    public int overdueDays;
}

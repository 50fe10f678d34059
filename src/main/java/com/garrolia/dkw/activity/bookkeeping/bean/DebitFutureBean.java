/*
 * Holds one repayment's date as a string and its amount as a float.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

public class DebitFutureBean {

    /**
     * repaymentDate
     * 还款日期
     * repaymentMoney
     * 还款金额
     */
    public String repaymentDate;

    public float repaymentMoney;
}

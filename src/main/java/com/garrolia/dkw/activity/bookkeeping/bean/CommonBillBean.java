/*
 * Holds a loan count and a loan amount, both kept as strings.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

public class CommonBillBean {

    /**
     * debitCount
     * 借款笔数
     * debitAmount
     * 借款金额
     */
    public String debitCount;

    public String debitAmount;
}

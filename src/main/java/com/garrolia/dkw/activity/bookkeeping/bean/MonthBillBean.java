/*
 * Wraps the list of current-month bill rows that the month bill request returns.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

public class MonthBillBean {

    public List<CurMonthBillBean> list;
}

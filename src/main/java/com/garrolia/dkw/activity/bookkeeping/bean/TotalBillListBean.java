/*
 * Wraps the list of total bill rows that the total bill request returns.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

public class TotalBillListBean {

    public List<TotalBillBean> list;
}

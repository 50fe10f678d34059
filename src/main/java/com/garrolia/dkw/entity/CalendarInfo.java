/*
 * Totals of all and paid amounts, together with the bill installments they cover.
 */
package com.garrolia.dkw.entity;

import java.util.List;

public class CalendarInfo {
    public String allMoney;
    public String payMoney;
    public List<BookProInfo> list;
}

/*
 * Pair of a date string and an int data value, set through the constructor and changed later
 * through setters.
 */
package com.garrolia.dkw.entity;

public class BrokenBean {
    /**
     * 破净数据
     */
    private int data;

    /**
     * 日期
     */
    private String date;

    /**
     * Takes date first and data second, the reverse of the order in which the fields are declared.
     */
    public BrokenBean(String date, int data) {
        this.date = date;
        this.data = data;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

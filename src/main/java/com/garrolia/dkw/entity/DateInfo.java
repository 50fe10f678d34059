package com.garrolia.dkw.entity;

/**
 * One calendar cell. month is zero-based, as in Calendar.
 */
public class DateInfo {
    public int year;
    public int month;
    public int day;
    public boolean isCurrentMonth;
}

package com.app.commonlibrary.views.economiccalendar;

import java.util.Calendar;

/**
 * Month facts for EconomicCalendar, whose rows start on Sunday: weekdays are 1 for Monday to 6 for
 * Saturday and 7 for Sunday, so a month whose first day is weekday w has w cells of the month
 * before in its first row (none when w is 7).
 */
public class CalendarHelper {

    public boolean isLeapYear(int year) {
        return year % 4 == 0 && year % 100 != 0 || year % 400 == 0;
    }

    public int getDaysOfMonth(boolean leapYear, int month) {
        switch (month) {
            case 2:
                return leapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    public int getWeekdayOfMonth(int year, int month) {
        return weekday(year, month, 1);
    }

    public int getWeekdayOfLastDay(int year, int month, int daysOfMonth) {
        return weekday(year, month, daysOfMonth);
    }

    private int weekday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }
}

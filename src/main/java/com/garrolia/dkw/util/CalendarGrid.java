/*
 * Builds the cells of a month view for one year as DateInfo entries. Each view holds the trailing
 * days of the previous month back to Sunday, every day of the month, then leading days of the next
 * month to fill 35 or 42 cells. All counts come from one shared Calendar, which each step
 * repositions before reading it.
 */
package com.garrolia.dkw.util;

import com.garrolia.dkw.entity.DateInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 关于日历日期的算法
 */

public class CalendarGrid {
    private int year;
    private Calendar calendar;
    private int monthsInYear = 12;

    /**
     * The shared Calendar starts at today's day of month. getMaxDayOfMonth moves it to the 1st and changes its month, so calls
     * depend on state left by earlier calls.
     */
    public CalendarGrid(int year) {
        this.year = year;
        calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
    }

    //创建日期对象
    private DateInfo createDateInfo(int year, int month) {
        DateInfo date = new DateInfo();
        date.year = year;
        date.month = month;
        return date;
    }

    /**
     * For January the previous month is December of the year before, which always has 31 days, so
     * the shared Calendar is never moved to another year.
     */
    private List<DateInfo> buildMonthDays(int month) {
        //上个月的天数
        int prevMonthDays = month == 0 ? 31 : getMaxDayOfMonth(month - 1);
        //这个月的天数
        int currentMonthDays = getMaxDayOfMonth(month);
        // getMaxDayOfMonth(month) has just left the Calendar on this month, so this reads the
        // weekday of its 1st. Sunday (DAY_OF_WEEK 1) gives no leading days, and Saturday (7) gives
        // six.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        List<DateInfo> days = new ArrayList<>();
        //上个月的日期
        for (int i = prevMonthDays - firstDayOfWeek + 2; i <= prevMonthDays; i++) {
            DateInfo date = createDateInfo(month == 0 ? year - 1 : year, month == 0 ? 11 : month - 1);
            date.day = i;
            days.add(date);
        }
        //当月的日期
        for (int i = 1; i <= currentMonthDays; i++) {
            DateInfo date = createDateInfo(year, month);
            date.day = i;
            date.isCurrentMonth = true;
            days.add(date);
        }

        // Pads to five rows of seven, or to six rows when more cells are used. A 31-day month
        // starting on Saturday has 6 + 31 = 37 cells, so 5 next-month days make 42, and a 28-day
        // February starting on Sunday gets 7 to make 35.
        int size = days.size();
        int nextMonthDays;
        if (size > 35)
            nextMonthDays = 42 - size;
        else if (size < 35)
            nextMonthDays = 35 - size;
        else
            nextMonthDays = 0;
        //下个月的日期
        for (int i = 1; i <= nextMonthDays; i++) {
            DateInfo date = createDateInfo(month == 11 ? year + 1 : year, month == 11 ? 0 : month + 1);
            date.day = i;
            days.add(date);
        }
        return days;
    }

    /**
     * 获取某个月的最大日期
     */
    private int getMaxDayOfMonth(int month) {
        // The day is set to 1 before the month, so a current day such as the 31st cannot roll the
        // Calendar into the following month when the target month is shorter.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public List<DateInfo> getMonthDays(int month) {
        return buildMonthDays(month);
    }

}

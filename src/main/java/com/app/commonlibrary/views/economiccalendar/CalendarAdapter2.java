package com.app.commonlibrary.views.economiccalendar;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.commonlibrary.R;

import java.util.Calendar;

/**
 * The seven days of one week row of a month: cells before day 1 or after the last day belong to the
 * month before or after, so each cell keeps its own year and month. In the row holding today, today
 * is selected.
 */
public class CalendarAdapter2 extends BaseAdapter {

    private final Context context;
    private final String[] dayNumbers = new String[7];
    private final int[] years = new int[7];
    private final int[] months = new int[7];
    private int selectedPosition;

    public CalendarAdapter2(Context context, Resources resources, int year, int month, int week,
                            int weeksOfMonth, int selectedPosition, boolean beginOfWeek) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        CalendarHelper helper = new CalendarHelper();
        int firstWeekday = helper.getWeekdayOfMonth(year, month);
        int leading = firstWeekday == 7 ? 0 : firstWeekday;
        int days = helper.getDaysOfMonth(helper.isLeapYear(year), month);
        int prevYear = month == 1 ? year - 1 : year;
        int prevMonth = month == 1 ? 12 : month - 1;
        int prevDays = helper.getDaysOfMonth(helper.isLeapYear(prevYear), prevMonth);
        Calendar today = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            int day = (week - 1) * 7 + i - leading + 1;
            if (day < 1) {
                years[i] = prevYear;
                months[i] = prevMonth;
                day += prevDays;
            } else if (day > days) {
                years[i] = month == 12 ? year + 1 : year;
                months[i] = month == 12 ? 1 : month + 1;
                day -= days;
            } else {
                years[i] = year;
                months[i] = month;
            }
            dayNumbers[i] = String.valueOf(day);
            if (years[i] == today.get(Calendar.YEAR) && months[i] == today.get(Calendar.MONTH) + 1
                    && day == today.get(Calendar.DAY_OF_MONTH)) {
                this.selectedPosition = i;
            }
        }
    }

    public String[] getDayNumbers() {
        return dayNumbers;
    }

    public String getShowYear(int position) {
        return String.valueOf(years[position]);
    }

    public String getShowMonth(int position) {
        return String.valueOf(months[position]);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumbers[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(dayNumbers[position]);
        view.setBackgroundResource(position == selectedPosition
                ? R.drawable.calendar_selected : R.drawable.calendar_un_selected);
        return view;
    }
}

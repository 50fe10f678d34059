// Stand-in for Android-PickerView 4.1's TimePickerView: year, month and day wheels within the range.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private final TimePickerBuilder builder;
    private WheelView year;
    private WheelView month;
    private WheelView day;
    private int startYear;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, builder.cancelColor);
        this.builder = builder;
    }

    @Override
    void addWheels(LinearLayout row) {
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        startYear = builder.startDate != null ? builder.startDate.get(Calendar.YEAR) : 1900;
        int endYear = builder.endDate != null ? builder.endDate.get(Calendar.YEAR) : 2100;
        year = wheel(row, startYear, endYear, date.get(Calendar.YEAR) - startYear);
        month = wheel(row, 1, 12, date.get(Calendar.MONTH));
        day = wheel(row, 1, 31, date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    private WheelView wheel(LinearLayout row, int from, int to, int current) {
        List<Integer> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i);
        WheelView wheel = addWheel(row);
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(Math.max(0, Math.min(current, items.size() - 1)));
        return wheel;
    }

    /** The chosen day is kept within its month, then the date within the range. */
    @Override
    void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day.getCurrentItem() + 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (builder.startDate != null && calendar.before(builder.startDate)) calendar = (Calendar) builder.startDate.clone();
        if (builder.endDate != null && calendar.after(builder.endDate)) calendar = (Calendar) builder.endDate.clone();
        if (builder.listener != null) builder.listener.onTimeSelect(calendar.getTime(), null);
    }
}

/*
 * Wraps a wheel-style date and time picker limited to a fixed year range, with the current date as
 * the starting selection. The picker's select callback is forwarded to an optional listener. show
 * and dismiss pass straight through to the picker.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.duofan.hbg.R;

import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog {
    private OnDateSelectListener listener;
    private TimePickerView picker;
    private Context context;

    public DateSelectDialog(Context context) {
        this.context = context;
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so (2008, 0, 1) is 1 January 2008 and (2048, 11, 31) below
        // is 31 December 2048. The time of day stays at the moment getInstance was called.
        startDate.set(2008, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2048, 11, 31);
        initPicker(startDate, endDate);
    }

    private void initPicker(Calendar startDate, Calendar endDate) {
        picker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The field is read when the user confirms, so a listener set after construction
                // still receives the date.
                if(listener != null) {
                    listener.onDateSelected(date);
                }
            }
        }).setRangDate(startDate, endDate).setCancelColor(context.getResources().getColor(R.color.color_727272)).setDate(Calendar.getInstance()).build();
    }

    public void dismiss() {
        picker.dismiss();
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

    public void setOnSelectDateListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        picker.show();
    }
}

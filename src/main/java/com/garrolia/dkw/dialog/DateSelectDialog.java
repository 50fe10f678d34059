package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.view.b;
import com.duofan.hbg.R;

import java.util.Calendar;
import java.util.Date;

public class DateSelectDialog {
    private OnDateSelectListener listener;
    private b picker;
    private Context context;

    public DateSelectDialog(Context context) {
        this.context = context;
        Calendar startDate = Calendar.getInstance();
        startDate.set(2008, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2048, 11, 31);
        initPicker(startDate, endDate);
    }

    private void initPicker(Calendar startDate, Calendar endDate) {
        picker = new com.bigkoo.pickerview.b.b(context, new g() {
            @Override
            public void a(Date date, View v) {
                if(listener != null) {
                    listener.onDateSelected(date);
                }
            }
        }).a(startDate, endDate).a(R.color.color_727272).a(Calendar.getInstance()).a();
    }

    public void dismiss() {
        picker.d();
    }

    public interface OnDateSelectListener {
        void onDateSelected(Date date);
    }

    public void setOnSelectDateListener(OnDateSelectListener listener) {
        this.listener = listener;
    }
}

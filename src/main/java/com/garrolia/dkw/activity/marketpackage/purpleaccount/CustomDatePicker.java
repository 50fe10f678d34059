package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Bottom dialog with year / month / day wheels (plus hour and minute with precise time) limited to
 * the range begin..end, both "yyyy-MM-dd HH:mm". Confirm reports the pick in that format.
 */
public class CustomDatePicker {
    private static final int[] MIN = {0, 1, 1, 0, 0};
    private static final int[] MAX = {9999, 12, 31, 23, 59};

    public interface OnDateSelectedListener {
        void onDateSelected(String timestamp);
    }

    private final Dialog dialog;
    private final DatePickerView[] pickers = new DatePickerView[5];
    private final int[] begin;
    private final int[] end;
    private final int[] values = new int[5];
    private boolean loop = true;
    private boolean canShowAnim = true;

    public CustomDatePicker(Context context, String title, final OnDateSelectedListener listener, String beginTime, String endTime) {
        begin = parse(beginTime);
        end = parse(endTime);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (15 * density);
        bar.setPadding(padding, padding, padding, padding);
        TextView cancel = addText(bar, "取消", 0);
        addText(bar, title, 1).setGravity(Gravity.CENTER);
        TextView confirm = addText(bar, "确定", 0);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (180 * density)));
        for (int i = 0; i < pickers.length; i++) {
            final int index = i;
            pickers[i] = new DatePickerView(context, null);
            pickers[i].setOnSelectListener(new DatePickerView.OnSelectListener() {
                @Override
                public void onSelected(String selectedItem) {
                    values[index] = Integer.parseInt(selectedItem);
                    refresh();
                    if (canShowAnim) {
                        ObjectAnimator.ofFloat(pickers[index], "alpha", 1f, 0.5f, 1f).setDuration(200).start();
                    }
                }
            });
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDateSelected(String.format("%04d-%02d-%02d %02d:%02d", values[0], values[1], values[2], values[3], values[4]));
                dialog.dismiss();
            }
        });
    }

    private TextView addText(LinearLayout parent, String text, float weight) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setTextColor(Color.parseColor("#333333"));
        parent.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /**
     * "2015-01-01 00:00" gives {2015, 1, 1, 0, 0}; missing parts are 0.
     */
    private static int[] parse(String time) {
        int[] parts = new int[5];
        String[] fields = time.trim().split("[-: ]+");
        for (int i = 0; i < fields.length && i < parts.length; i++) {
            parts[i] = Integer.parseInt(fields[i]);
        }
        return parts;
    }

    private void refresh() {
        boolean atBegin = true, atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            int max = i == 2 ? daysInMonth(values[0], values[1]) : MAX[i];
            int low = atBegin ? begin[i] : MIN[i];
            int high = atEnd ? Math.min(end[i], max) : max;
            values[i] = Math.max(low, Math.min(high, values[i]));
            List<String> items = new ArrayList<>();
            for (int v = low; v <= high; v++) {
                items.add(String.format(i == 0 ? "%04d" : "%02d", v));
            }
            pickers[i].setIsLoop(loop);
            pickers[i].setData(items);
            pickers[i].setSelected(String.format(i == 0 ? "%04d" : "%02d", values[i]));
            pickers[i].setCanScroll(items.size() > 1);
            atBegin &= values[i] == begin[i];
            atEnd &= values[i] == end[i];
        }
    }

    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        pickers[3].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
        pickers[4].setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        loop = isLoop;
    }

    public void setScrollLoop(boolean scrollLoop) {
        loop = scrollLoop;
    }

    public void setCanShowAnim(boolean canShowAnim) {
        this.canShowAnim = canShowAnim;
    }

    public void show(String time) {
        int[] parts = parse(time);
        System.arraycopy(parts, 0, values, 0, values.length);
        refresh();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Single-choice wrapper around a PickerView options picker with one column. setItems loads the
 * list into both the field and the picker, show opens the picker, and a confirmed choice goes to
 * the listener as the item and its index. setItems must run before a choice is confirmed, because
 * the select callback indexes items directly.
 */
package com.garrolia.dkw.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.duofan.hbg.R;

import java.util.List;

/**
 * 单选弹窗
 */
public class SingleSelectDialog<T> {

    public interface OnSingleSelectListener {
        public void onItemSelected(Object object, int position);
    }

    private OnSingleSelectListener listener;
    private List<T> items;
    private com.bigkoo.pickerview.view.OptionsPickerView<T> picker;

    public SingleSelectDialog(Context context) {
        picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                if (listener != null) {
                    // option1 is the index in the only column; for example, items [A, B, C] with B
                    // chosen gives onItemSelected(B, 1). option2 and option3 are ignored.
                    listener.onItemSelected(items.get(option1), option1);
                }
            }
        }).setCancelColor(context.getResources().getColor(R.color.color_727272)).build();
    }

    public void show() {
        picker.show();
    }

    public void setItems(List<T> items) {
        this.items = items;
        picker.setPicker(items);
    }

    public void setOnSingleSelectListener(OnSingleSelectListener listener) {
        this.listener = listener;
    }

}

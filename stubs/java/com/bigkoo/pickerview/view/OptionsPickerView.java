// Stand-in for Android-PickerView 4.1's OptionsPickerView: one wheel of options.
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private List<T> options;
    private WheelView wheel;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.cancelColor);
        this.builder = builder;
    }

    public void setPicker(List<T> options) {
        this.options = options;
        if (wheel != null) wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    @Override
    void addWheels(LinearLayout row) {
        wheel = addWheel(row);
        if (options != null) wheel.setAdapter(new ArrayWheelAdapter<>(options));
    }

    @Override
    void returnData() {
        if (builder.listener != null) builder.listener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, null);
    }
}

/*
 * Shows a wheel picker of loan term choices and reports the chosen term to a listener. The term
 * type, minimum and maximum come from productDetail when one was given, otherwise from counter.
 * onCreate reads these values through initTimeLimit, which fills timeItems through buildItems
 * before the adapter is built over that same list. Wheel changes update selectedIndex, resize item
 * text through highlightItem and notify the listener, while a wheel click or the confirm button
 * notifies and then dismisses. A listener must be set before the wheel is moved or clicked, since
 * those handlers call it directly.
 */
package com.garrolia.dkw.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.views.wheelview.AbstractWheelTextAdapter;
import com.app.commonlibrary.views.wheelview.OnWheelChangedListener;
import com.app.commonlibrary.views.wheelview.OnWheelClickedListener;
import com.app.commonlibrary.views.wheelview.OnWheelScrollListener;
import com.app.commonlibrary.views.wheelview.WheelView;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CounterBean;
import com.garrolia.dkw.entity.LoanDetailBean;

import java.util.ArrayList;

public class TimeLimitDialog extends Dialog {

    private Context context;
    private CounterBean counter;
    private TimeAdapter adapter;
    private LoanDetailBean.ProductDetailBean productDetail;
    private OnTimeLimitListener timeLimitListener;
    /**
     * Type 1 or 2 selects the unit suffix; any other value, including the default 0 when no type
     * is given, leaves timeItems empty.
     */
    private int timeLimitType;
    /**
     * Kept as a string because it holds either a single starting number or a comma-separated list
     * of terms.
     */
    private String timeLimitMin;
    private int timeLimitMax;
    private ArrayList<String> timeItems;
    private int selectedTextSize = 15;
    private int normalTextSize = 12;
    /**
     * Index into timeItems of the current wheel position; it starts at 0, so confirming without
     * scrolling picks the first entry.
     */
    private int selectedIndex = 0;

    public interface OnTimeLimitListener {
        void onTimeLimitSelected(String timeLimit, int timeLimitType);
    }

    /**
     * Only stores references, and items are built later in onCreate; productDetail may be null,
     * but counter must then be non-null.
     */
    public TimeLimitDialog(Context context, CounterBean counter, LoanDetailBean.ProductDetailBean productDetail) {
        super(context, R.style.DateDialog);
        this.context = context;
        this.counter = counter;
        this.timeItems = new ArrayList<>();
        this.productDetail = productDetail;
    }

    /**
     * Values are read from productDetail when it is non-null, else from counter. Empty strings
     * leave a field at its default, and a non-numeric type or maximum makes Integer.valueOf throw
     * NumberFormatException.
     */
    private void initTimeLimit() {
        if(productDetail == null) {
            if(!TextUtils.isEmpty(counter.timeLimitType)) {
                timeLimitType = Integer.valueOf(counter.timeLimitType);
            }
            if(!TextUtils.isEmpty(counter.timeLimitMint)) {
                timeLimitMin = counter.timeLimitMint;
            }
            if(!TextUtils.isEmpty(counter.timeLimitMax)) {
                timeLimitMax = Integer.valueOf(counter.timeLimitMax);
            }
        } else {
            if(!TextUtils.isEmpty(productDetail.timeLimitType)) {
                timeLimitType = Integer.valueOf(productDetail.timeLimitType);
            }
            if(!TextUtils.isEmpty(productDetail.timeLimitMint)) {
                timeLimitMin = productDetail.timeLimitMint;
            }
            if(!TextUtils.isEmpty(productDetail.timeLimitMax)) {
                timeLimitMax = Integer.valueOf(productDetail.timeLimitMax);
            }
        }
        switch(timeLimitType) {
            case 1:
                buildItems("天");
                break;
            case 2:
                buildItems("个月");
                break;
        }
    }

    /**
     * Example: "7,14,30" with the type-1 suffix gives three items, "7天", "14天" and "30天". With min
     * "3", max 6 and type 2, the range loop gives "3个月" through "6个月", four items. A comma list
     * ignores timeLimitMax, and nothing is added when min is empty or exceeds max.
     */
    private void buildItems(String suffix) {
        if(!TextUtils.isEmpty(timeLimitMin)) {
            if(timeLimitMin.contains(",")) {
                String[] timeLimits = timeLimitMin.split(",");
                for(String timeLimit : timeLimits) {
                    timeItems.add(timeLimit + suffix);
                }
            } else {
                for(int i = Integer.parseInt(timeLimitMin); i <= timeLimitMax; i++) {
                    timeItems.add(i + suffix);
                }
            }
        }
    }

    /**
     * 设置选中项文字和初始文字的大小
     *
     * @param value 设置选中的项的内容
     * @param adapter 适配器
     */
    public void highlightItem(String value, TimeAdapter adapter) {
        // Walks every item view the adapter holds and compares its text with value. Matches get
        // selectedTextSize (15) and all others get normalTextSize (12).
        int textSize = selectedTextSize;
        ArrayList<View> arrayList = adapter.getItemViews();
        int size = arrayList.size();
        TextView textvew = null;
        for (int i = 0; i < size; i++) {
            textvew = (TextView) arrayList.get(i);
            String currentText = textvew.getText().toString();
            if (value.equals(currentText)) {
                textSize = selectedTextSize;
            } else {
                textSize = normalTextSize;
            }
            textvew.setTextSize(textSize);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_time_limit);
        findViewById(R.id.layout_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        final WheelView timeLimitWheelView = (WheelView) findViewById(R.id.wv_time_limit);
        TextView confirmBth = (TextView) findViewById(R.id.btn_confirm);
        confirmBth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(timeLimitListener != null) {
                    // Uses selectedIndex as last set by onChanged, and re-parses the type from the
                    // same source initTimeLimit used; with no listener set, confirm neither
                    // reports nor dismisses.
                    String timeLimit = timeItems.get(selectedIndex);
                    if(productDetail == null) {
                        timeLimitListener.onTimeLimitSelected(timeLimit, Integer.valueOf(counter.timeLimitType));
                    } else {
                        timeLimitListener.onTimeLimitSelected(timeLimit, Integer.valueOf(productDetail.timeLimitType));
                    }
                    dismiss();
                }
            }
        });
        // Must run before the adapter is created, because TimeAdapter keeps a reference to
        // timeItems and reports its size as the item count.
        initTimeLimit();
        adapter = new TimeAdapter(context, timeItems, selectedIndex, selectedTextSize, normalTextSize);
        timeLimitWheelView.setVisibleItems(3);
        timeLimitWheelView.setViewAdapter(adapter);
        timeLimitWheelView.setCurrentItem(selectedIndex);
        timeLimitWheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The text is taken from the adapter at the wheel's current item so highlightItem
                // can match it against the item views by string.
                String timeLimit = (String) adapter.getItemText(wheel.getCurrentItem());
                selectedIndex = wheel.getCurrentItem();
                highlightItem(timeLimit, adapter);
                if(productDetail == null) {
                    // Every change reports the term immediately, so the listener can be called
                    // many times during one scroll before confirm.
                    timeLimitListener.onTimeLimitSelected(timeItems.get(selectedIndex), Integer.valueOf(counter.timeLimitType));
                } else {
                    timeLimitListener.onTimeLimitSelected(timeItems.get(selectedIndex), Integer.valueOf(productDetail.timeLimitType));
                }
            }

        });
        timeLimitWheelView.addClickingListener(new OnWheelClickedListener() {

            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                // Reports the clicked row by its own index without updating selectedIndex, then
                // closes the dialog at once.
                if(productDetail == null) {
                    timeLimitListener.onTimeLimitSelected(timeItems.get(itemIndex), Integer.valueOf(counter.timeLimitType));
                } else {
                    timeLimitListener.onTimeLimitSelected(timeItems.get(itemIndex), Integer.valueOf(productDetail.timeLimitType));
                }
                dismiss();
            }
        });
        timeLimitWheelView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Re-applies the highlight once scrolling stops, using the wheel's current item.
                String timeLimit = (String) adapter.getItemText(wheel.getCurrentItem());
                highlightItem(timeLimit, adapter);
            }
        });
    }

    public void setOnTimeLimitListener(OnTimeLimitListener timeLimitListener) {
        this.timeLimitListener = timeLimitListener;
    }

    /**
     * Wheel adapter over the dialog's shared timeItems list; each row's text goes into the
     * R.id.tempValue view of item_birth_year, and the count follows the list's size.
     */
    private class TimeAdapter extends AbstractWheelTextAdapter {

        ArrayList<String> items;

        protected TimeAdapter(Context context, ArrayList<String> items, int currentItem, int maxsize, int minsize) {
            super(context, R.layout.item_birth_year, 0, currentItem, maxsize, minsize);
            this.items = items;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Returns a String, which the dialog's handlers rely on when they cast the result back
            // to String.
            return items.get(index) + "";
        }
    }
}

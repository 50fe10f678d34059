/*
 * Shows a list of years in a popup that drops below an anchor view and takes the screen height
 * minus a given offset, sliding the list down into place as it opens. The constructor stores the
 * years array and builds the window once; showBelow sets the height and plays the slide, and the
 * inner adapter turns each array entry into a row. Picking a year dismisses the popup first and
 * then reports the year to the listener if one is set, while tapping the surrounding container
 * only dismisses it.
 */
package com.garrolia.dkw.util.pw;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.recycler.ViewHolder;

public class YearPickerPopup extends PopupWindow {
    private Context context;

    /**
     * Row order follows this array; an empty array gives an empty list.
     */
    private int[] years;
    private RecyclerView recyclerView;
    private View containerView;
    private OnYearSelectedListener yearClickListener;

    /**
     * Slide-in length in milliseconds.
     */
    private int animDuration = 300;

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }

    public YearPickerPopup(Context context, int[] years) {
        super(context);
        this.years = years;
        this.context = context;
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(context).inflate(R.layout.pw_calendar_year, null);
        recyclerView = (RecyclerView) v.findViewById(R.id.calendar_year_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        CalendarYearAdapter adapter = new CalendarYearAdapter();
        recyclerView.setAdapter(adapter);

        containerView = v.findViewById(R.id.calendar_year_con);
        // Taps on the area around the list close the popup without reporting a year.
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setContentView(v);
        setAnimationStyle(R.style.pop_select);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    private void animateShow() {
        // Measuring with zero specs, which is MeasureSpec.UNSPECIFIED, yields the list's full
        // content height right after showing.
        recyclerView.measure(0, 0);
        int height = recyclerView.getMeasuredHeight();
        // The list starts its own height above its resting place and slides down, so a 600px list
        // moves from -600 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(recyclerView, "translationY", -height, 0);
        animator.setDuration(animDuration);
        animator.start();
    }

    public void show(View parent, int offsetY) {
        showBelow(parent, offsetY);
    }

    public void showBelow(View parent, int offsetY) {
        // The height has to be set before showing to take effect; e.g. a 1920px screen with
        // offsetY 200 gives a 1720px popup.
        setHeight(ClickUtil.getScreenHeight(context) - offsetY);
        showAsDropDown(parent);
        animateShow();
    }

    public void setOnCalendarYearItemClickListener(OnYearSelectedListener listener) {
        yearClickListener = listener;
    }

    class CalendarYearAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((ViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return years.length;
        }

        public ViewHolder createHolder(ViewGroup parent, int type) {
            return ViewHolder.create(context, R.layout.pw_calendar_year_item, parent);
        }

        public void bindHolder(ViewHolder holder, int position) {
            // Captured as final so the click callback reports this row's year.
            final int year = years[position];
            holder.setTextRes(R.id.pw_calendar_item, year);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissal comes before the callback, so the listener runs with the popup
                    // already dismissed.
                    dismiss();
                    if (yearClickListener != null)
                        yearClickListener.onYearSelected(year);
                }
            });
        }
    }
}

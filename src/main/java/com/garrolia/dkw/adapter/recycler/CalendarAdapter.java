/*
 * Renders one row per scheduled repayment in a calendar list, with the date as month.day, the
 * name, the period, the amount and a status button. Unpaid rows use dark text and a tappable
 * status that passes the item to the listener. Paid rows are greyed, and they lose both the
 * overdue marker and the click.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.PeriodTextUtil;

import java.util.List;

public class CalendarAdapter extends BaseAdapter<BookProInfo> {

    private Resources resources;
    private OnCalendarClickListener clickListener;

    public CalendarAdapter(Context context, List<BookProInfo> mData, int layoutId) {
        super(context, mData, layoutId);
        resources = context.getResources();
    }

    @Override
    public void convertItem(ViewHolder holder, final BookProInfo item, int position) {
        // The MM.dd pattern gives a two-digit month and day, such as 03.05.
        String date = DateUtil.formatTimestamp(item.date, "MM.dd");
        String schedule = PeriodTextUtil.concat(item.currentPeriods, "/", item.totalPeriods);

        holder.setText(R.id.b_calendar_item_date, date)
                .setText(R.id.b_calendar_item_name, item.name)
                .setText(R.id.b_calendar_item_term, schedule)
                .setText(R.id.b_calendar_item_amount, item.amount);

        // The overdue marker shows only when overdueDays is above zero and status is not 1.
        if (item.overdueDays > 0 && item.status != 1) {
            holder.setVisibility(R.id.b_calendar_item_limit, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.b_calendar_item_limit, View.GONE);
        }
        // Status 0 means unpaid; any other value takes the paid styling below.
        if (item.status == 0) {
            int color = resources.getColor(R.color.color_323232);
            holder.setBackgroundRes(R.id.b_calendar_item_status, R.drawable.shape_calendar_15)
                    .setTextColor(R.id.b_calendar_item_status, resources.getColor(R.color.color_377FFF))
                    .setTextRes(R.id.b_calendar_item_status, R.string.return_amount)
                    .setTextColor(R.id.b_calendar_item_date, color)
                    .setTextColor(R.id.b_calendar_item_name, color)
                    .setTextColor(R.id.b_calendar_item_term, color)
                    .setTextColor(R.id.b_calendar_item_amount, color);
            // The listener is set only for unpaid rows; because rows are recycled, paid rows
            // clear it so they do not keep a listener bound to an earlier item.
            holder.findView(R.id.b_calendar_item_status).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onCalendarClick(item);
                    }
                }
            });
        }else {
            int color = resources.getColor(R.color.color_B2B2B2);
            // This hides the marker again, so the paid branch always ends with it hidden, whatever
            // the check above set.
            holder.setVisibility(R.id.b_calendar_item_limit,View.GONE)
                    .setBackgroundRes(R.id.b_calendar_item_status, R.color.color_transparent)
                    .setTextRes(R.id.b_calendar_item_status, R.string.repay_amount)
                    .setTextColor(R.id.b_calendar_item_date, color)
                    .setTextColor(R.id.b_calendar_item_name, color)
                    .setTextColor(R.id.b_calendar_item_term, color)
                    .setTextColor(R.id.b_calendar_item_amount, color)
                    .setTextColor(R.id.b_calendar_item_status, color);
            holder.findView(R.id.b_calendar_item_status).setOnClickListener(null);
        }

    }

    public interface OnCalendarClickListener {
        void onCalendarClick(BookProInfo data);
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.clickListener = listener;
    }
}

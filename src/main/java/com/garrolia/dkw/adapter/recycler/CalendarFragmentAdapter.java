/*
 * Binds a month grid of day cells and marks each by state, in priority order: today's cell, the
 * selected date, days outside the current month, then days with a bill. setBills supplies the
 * bills and setSelectedDate the selection. Bills are matched to cells by day of month only, so the
 * list should hold one month's bills.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.entity.DateInfo;
import com.garrolia.dkw.util.DateUtil;

import java.util.Calendar;
import java.util.List;

public class CalendarFragmentAdapter extends BaseAdapter<DateInfo> {

    private Resources resources;
    private List<BookProInfo> bills;
    private DateInfo today;
    private DateInfo selectedDate;

    public CalendarFragmentAdapter(Context context, List<DateInfo> mData, int layoutId) {
        super(context, mData, layoutId);
        this.resources = context.getResources();

        // today is fixed when the adapter is built and is not updated if the date changes while
        // the adapter lives.
        Calendar calendar = Calendar.getInstance();
        today = new DateInfo();
        today.year = calendar.get(Calendar.YEAR);
        today.month = calendar.get(Calendar.MONTH);
        today.day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public void convertItem(ViewHolder holder, DateInfo item, int position) {
        // Text size and colour are reset on every bind because cells are recycled.
        holder.setText(R.id.calendar_item, String.valueOf(item.day));

        TextView itemView = (TextView) holder.findView(R.id.calendar_item);
        int color = 0;
        //判断是否为 今天
        if (today != null && today.year == item.year && today.month == item.month
                && today.day == item.day && item.isCurrentMonth) {
            // Today's cell shows the today string in place of its number.
            itemView.setText(R.string.today);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            color = resources.getColor(R.color.color_4c7efd);
        } else {
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            color = resources.getColor(R.color.color_323232);
        }

        itemView.setTextColor(color);

        //判断是否为选中的日期
        if (selectedDate != null && selectedDate.year == item.year
                && selectedDate.month == item.month && selectedDate.day == item.day
                && item.isCurrentMonth) {

            itemView.setTextColor(resources.getColor(R.color.white));
            itemView.setBackgroundResource(R.drawable.calendar_item_select);
            // A selected cell returns here, so it never gets the bill background.
            return;
        }

        //不是同月需做特殊处理
        if (!item.isCurrentMonth) {
            itemView.setTextColor(resources.getColor(R.color.color_B2B2B2));
            itemView.setBackgroundColor(Color.TRANSPARENT);
            return;
        } else {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        //判断 bills 中是否有 计划还款
        int index = findBillIndexByDay(item.day);
        if (index == -1)
            return;
        //是否存在未还款
        if (bills.get(index).status == 0) {
            itemView.setBackgroundResource(R.drawable.calendar_item_select_return);
        } else {//存在已还款
            itemView.setBackgroundResource(R.drawable.calendar_item_select_repay);
        }

    }

    private int findBillIndexByDay(int day) {
        if (bills == null)
            return -1;
        for (int i = 0; i < bills.size(); i++) {
            BookProInfo item = bills.get(i);
            int billDay = Integer.parseInt(DateUtil.formatTimestamp(item.date, "dd"));
            if (billDay == day)
                return i;
        }
        return -1;
    }

    /**
     * 更新还款日期的状态
     */
    public void updateBillStatus(BookProInfo item) {
        // Copies the status to the first bill with the same billId, then redraws the whole grid;
        // setBills must have been called first.
        for (BookProInfo book : bills) {
            if (TextUtils.equals(item.billId, book.billId)) {
                book.status = item.status;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public void setSelectedDate(DateInfo selectedDate) {
        // Does not redraw; the caller refreshes the adapter to show the new selection.
        this.selectedDate = selectedDate;
    }

    public void setBills(List<BookProInfo> bills) {
        // The list is kept as given, so later status changes to its items show after a refresh.
        this.bills = bills;
        this.notifyDataSetChanged();
    }
}

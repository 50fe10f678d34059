/*
 * Shows one repayment schedule row per installment, with the date, the period as current/total,
 * the amount, a status button and an overdue notice. Tapping the status of an unpaid row reaches
 * the listener only when no earlier row in the list is unpaid; otherwise a toast is shown, so
 * installments must be repaid in list order. The last row gets a closing background and no
 * divider.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.BookProInfo;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.PeriodTextUtil;

import java.util.List;

public class BookProDetailAdapter extends BaseAdapter<BookProInfo> {
    private Context detailContext;
    private Resources resources;
    /**
     * The same list the base class binds from, so indexes here match bound positions.
     */
    private List<BookProInfo> details;
    private String emptyText = "";
    private OnDetailClickListener clickListener;

    public BookProDetailAdapter(Context context, List<BookProInfo> details) {
        super(context, details, R.layout.book_pro_detail_item);
        this.details = details;
        this.detailContext = context;
        resources = this.detailContext.getResources();
    }

    //如果状态为未还款
    //其前面所有展示的未还款应该有 限制
    private boolean hasPendingBefore(int position) {
        // Only rows before position are scanned; for example, statuses [1,0,0] at position 2 find
        // row 1 unpaid and return true.
        for (int i = 0; i < position; i++) {
            BookProInfo item = details.get(i);
            if (item.status == 0)
                return true;
        }
        return false;
    }

    @Override
    public void convertItem(ViewHolder holder, final BookProInfo item, final int position) {
        String term = PeriodTextUtil.concat(item.currentPeriods, "/", item.totalPeriods);
        // date must parse as a long; a non-numeric string throws NumberFormatException.
        holder.setText(R.id.bp_detail_item_date, DateUtil.formatMillis(Long.parseLong(item.date), "yyyy.MM.dd"))
                .setText(R.id.bp_detail_item_term, term)
                .setText(R.id.bp_detail_item_amount, item.amount);
        // The colour chosen in the branches below is applied afterwards to the term, date and
        // amount.
        int color = 0;
        //是否未还款 0 未还款 1 已还款
        if (item.status == 0) {
            color = resources.getColor(R.color.color_323232);
            holder.setBackgroundRes(R.id.bp_detail_item_status, R.drawable.shape_calendar_15)
                    .setTextColor(R.id.bp_detail_item_status, resources.getColor(R.color.color_377FFF))
                    .setTextRes(R.id.bp_detail_item_status, R.string.return_amount);
        } else {
            color = resources.getColor(R.color.color_B2B2B2);
            holder.setBackgroundRes(R.id.bp_detail_item_status, R.color.color_transparent)
                    .setTextRes(R.id.bp_detail_item_status, R.string.repay_amount)
                    .setTextColor(R.id.bp_detail_item_status, color);
        }
        holder.setTextColor(R.id.bp_detail_item_term, color)
                .setTextColor(R.id.bp_detail_item_date, color)
                .setTextColor(R.id.bp_detail_item_amount, color);

        //0 逾期天数大于0 已逾期 1 已还且逾期为0 未逾期
        if (item.overdueDays > 0 && item.status != 1) {
            String title = resources.getString(R.string.b_calendar_limit);
            String day = resources.getString(R.string.day);
            String limit = PeriodTextUtil.concat(title, item.overdueDays, day);
            holder.setVisibility(R.id.bp_detail_item_limit, View.VISIBLE)
                    .setText(R.id.bp_detail_item_limit, limit);
        } else {
            holder.setVisibility(R.id.bp_detail_item_limit, View.GONE);
        }
        // A new listener is set on every bind, replacing the one left by the recycled row's
        // earlier item.
        holder.findView(R.id.bp_detail_item_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //如果已经还款了
                if (item.status == 1)
                    return;
                if (hasPendingBefore(position)) {
                    ToastUtil.showPrimaryRes(R.string.b_pro_detail_toast);
                } else {
                    if (clickListener != null) {
                        clickListener.onDetailClick(item);
                    }
                }


            }
        });
        // Compared against details, the same list the row count comes from.
        if (position == details.size() - 1) {
            holder.setVisibility(R.id.line, View.GONE);
            holder.setBackgroundRes(R.id.bp_detail_item_con, R.drawable.book_pro_detail_down);
        } else {
            holder.setVisibility(R.id.line, View.VISIBLE);
            holder.setBackgroundRes(R.id.bp_detail_item_con, R.color.white);
        }
    }

    public interface OnDetailClickListener {
        void onDetailClick(BookProInfo item);
    }

    public void setOnBookProDetailClickListener(OnDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

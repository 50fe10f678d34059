/*
 * Binds the rows of a total bill list from TotalBillBean items, showing the platform name, the
 * borrowed amount text, the creation date and the logo. The rows are display only; this adapter
 * attaches no click handling.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.content.Context;
import android.widget.TextView;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.bean.TotalBillBean;
import com.garrolia.dkw.adapter.RecyclerAdapter;
import com.garrolia.dkw.adapter.ViewHolder;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.ImageLoader;

public class TotalBillAdapter extends RecyclerAdapter<TotalBillBean> {
    private Context context4;

    public TotalBillAdapter(Context context) {
        super(context);
        this.context4 = context;
    }

    @Override
    public int getContentCount() {
        // Returns the row layout resource, not a count.
        return R.layout.item_total_bill;
    }

    @Override
    public void bindItem(ViewHolder holder, TotalBillBean bean, int position) {
        super.bindItem(holder, bean, position);

        TextView nameTv = (TextView) holder.findView(R.id.tv_name);
        nameTv.setText(bean.platformName);

        TextView amountTv = (TextView) holder.findView(R.id.tv_loan_money);
        // debitamount is shown exactly as received, while createTime below is formatted with
        // DATE_PATTERN.
        amountTv.setText(bean.debitamount);


        TextView dateTv = (TextView) holder.findView(R.id.tv_date);
        dateTv.setText(DateUtil.formatMillis(bean.createTime, DateUtil.DATE_PATTERN));

        CircleImageView logoIv = (CircleImageView) holder.findView(R.id.iv_logo);
        ImageLoader.loadResizedImage(bean.platformImg, logoIv, 0);
    }
}

/*
 * Fills a message row with its content text, and formats the creation time into the date view
 * through DateUtils.setTimeText, passing createTime in its string form.
 */
package com.garrolia.dkw.adapter.recycler;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.DateUtils;

import java.util.List;

public class PayMsgAdapter extends BaseAdapter<MsgListBean> {

    public PayMsgAdapter(Context context, List<MsgListBean> mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convertItem(ViewHolder holder, MsgListBean item, int position) {

        holder.setText(R.id.pm_item_content, item.content);
        TextView dateView = (TextView) holder.findView(R.id.pm_item_date);
        // When that string is empty, the date view is left as it was.
        if(!TextUtils.isEmpty(String.valueOf(item.createTime))){
            DateUtils.setTimeText(String.valueOf(item.createTime),dateView,true);
        }
    }
}

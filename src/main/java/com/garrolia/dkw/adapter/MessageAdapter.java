/*
 * Lists messages in a ListView, each row showing a title, HTML content, creation time and a
 * divider, with views recycled through a holder stored in the tag. Tapping a row records an
 * analytics event and opens MessageDetailActivity with the whole message passed as an intent
 * extra. setItems replaces the list, and addItems appends a non-empty page.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.usercenter.MessageDetailActivity;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<MsgListBean> messages = new ArrayList<MsgListBean>();
    private ListView listView;
    private Context context;

    public MessageAdapter(Context context, ListView listView) {
        super();
        this.listView = listView;
        this.context = context;
    }

    public MsgListBean getMessage(int index) {
        return messages.get(index);
    }

    public void clearItems() {
        messages.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws even when the page is null or empty, so the view always reflects the current list.
     */
    public void addItems(List<MsgListBean> data) {
        if (data != null && data.size() > 0) {
            messages.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A replace is clear then add, and each one notifies, so the list redraws twice.
     */
    public void setItems(List<MsgListBean> data) {
        clearItems();
        addItems(data);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return getMessage(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        MessageViewHolder holder = null;
        if (convertView == null) {
            Context context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        holder.bind(getMessage(i), i);
        return convertView;
    }

    class MessageViewHolder {
        View itemView;

        private final TextView titleView;
        private final TextView contentView;
        private final TextView dateView;
        View divider;


        public MessageViewHolder(View view) {
            itemView = view;
            titleView = (TextView) view.findViewById(R.id.message_title);
            contentView = (TextView) view.findViewById(R.id.message_content);
            dateView = (TextView) view.findViewById(R.id.message_date);
            divider = itemView.findViewById(R.id.line);
        }

        /**
         * Runs on every getView, so the click listener is replaced each time and always carries
         * the item now shown.
         */
        public void bind(final MsgListBean item, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                // 点击进入消息详情
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    SensorsEventTracker.trackSystemNoticeClick("后台手动发送", item.linkUrlH);
                    Intent intent = new Intent(v.getContext(), MessageDetailActivity.class);
                    // The whole message goes under the key message_detail. This putExtra overload
                    // compiles only because MsgListBean is Serializable or Parcelable.
                    intent.putExtra("message_detail", item);
                    v.getContext().startActivity(intent);
                }
            });
            TextViewUtils.setText(titleView, item.title);
            // An empty content string clears the view, so a recycled row shows no old text.
            if (!TextUtils.isEmpty(item.content)) {
                contentView.setText(Html.fromHtml(item.content));
            } else {
                contentView.setText("");
            }
            // createTime is turned into text with String.valueOf and handed to DateUtils.showTime,
            // which writes the result into dateView.
            if (!TextUtils.isEmpty(String.valueOf(item.createTime))) {
                DateUtils.showTime(String.valueOf(item.createTime), dateView,true);
            }
            // The helper decides the divider's visibility from the row position alone.
            TextViewUtils.setLineVisibility(position, divider);
        }
    }
}

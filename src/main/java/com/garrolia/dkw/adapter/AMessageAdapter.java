/*
 * Feeds a ListView with message rows held in an in-memory list, reusing row views through a holder
 * stored in each view's tag. Callers change the list with clearMessages, appendMessages or
 * replaceMessages, and each ends with notifyDataSetChanged so the list redraws. getView inflates
 * item_latest_activity only when no recycled view is given; the holder's bindData then fills date,
 * title, text and image and attaches a tap that sends tracking events and opens the message link.
 * The image height is set once, after layout, from the screen width.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.views.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class AMessageAdapter extends BaseAdapter {
    private Context context;

    /**
     * Backing list for every row; positions from getView index straight into it.
     */
    private List<MsgListBean> messages = new ArrayList<MsgListBean>();

    private ListView listView;

    public AMessageAdapter(Context context, ListView view) {
        this.listView = view;
        this.context = context;
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public MsgListBean getMessage(int position) {
        return messages.get(position);
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }


    public void appendMessages(List<MsgListBean> list) {
        // A null or empty list adds nothing, but the view is still notified and redraws.
        if (list != null && list.size() > 0) {
            messages.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 数据会一次性全部替换掉
     */
    public void replaceMessages(List<MsgListBean> list) {
        // Clearing notifies once and appending notifies again; a null list leaves the adapter
        // empty.
        clearMessages();
        appendMessages(list);
    }


    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is kept in the tag so later reuse skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_latest_activity, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a reused view never keeps the previous
        // message.
        holder.bindData(getMessage(position), position);

        return convertView;
    }

    /**
     * Holds the views of one row, filled by ButterKnife in the constructor, and stays tied to that
     * row view for as long as it is recycled.
     */
    class ViewHolder {
        @BindView(R.id.tv_date)
        TextView mDate;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.iv_content)
        RoundAngleImageView mIcon;
        @BindView(R.id.tv_content)
        TextView mContent;
        @BindView(R.id.tv_info)
        TextView mTvInfo;

        View rootView;

        ViewHolder(View view) {
            rootView = view;
            ButterKnife.bind(this, view);
        }

        public void bindData(final MsgListBean msg, final int pos) {
            // A new listener replaces the old one on each bind, so the captured msg is the message
            // the row now shows.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeat taps in quick succession are dropped, so one tap does not open the
                    // link twice.
                    if (ClickUtil.isFastClick()) return;
                    SensorsEventTracker.trackNewActivityClick(msg.linkUrlH);
                    SensorsEventTracker.trackCustH5ClickNoPosition(msg.title, "最新活动");
                    AppUtils.openUrl(view.getContext(), msg.linkUrlH);
                }
            });
            // The concatenation never yields null, so this check only skips a value whose text
            // form is empty.
            if (!TextUtils.isEmpty("" + msg.createTime)) {
                DateUtils.setDateText("" + msg.createTime, mDate, true);
            }
            TextViewUtils.setText(mTitle, msg.title);
            TextViewUtils.setText(mContent, msg.content);
            // The height is applied after a layout pass, when the image view has layout params
            // from its parent.
            mIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { //设置需要的宽高
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) mIcon.getLayoutParams();
                    // The image height is the value of ScreenUtils.getScreenWidth() divided by 2.5; for example 1080
                    // gives 432 pixels.
                    int cardHeight = (int) (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / 2.5f);
                    // If the view has no params yet, new ones fill the parent width at the
                    // computed height.
                    if (cardParams == null) {
                        cardParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, cardHeight);
                    } else {
                        cardParams.height = cardHeight;
                    }
                    mIcon.setLayoutParams(cardParams);
                    // The listener removes itself after one run, so later layouts do not reset the
                    // height again.
                    mIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            ImageLoader.loadResizedImage(msg.messageUrl, mIcon, R.drawable.imgbg_defalut);
        }
    }
}

/*
 * Lists top community posts from BaseListAdapter's data in a ListView, reusing rows through a
 * holder kept in each view's tag. bindData sets the title, read count and essence tag. It also
 * attaches a tap that sends a click event and a tracker entity, then opens BBSDetailActivity with
 * the post and account ids. Read counts of five or more characters are shown in units of ten
 * thousand.
 */
package com.garrolia.dkw.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseListAdapter;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;

import java.text.DecimalFormat;

public class ClassifyTopAdapter extends BaseListAdapter<PostListBean.DataBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when no recycled view is given; its holder goes into the tag
        // for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_top, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bindData(getItem(position), position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_see)
        TextView mSee;
        @BindView(R.id.tv_tag)
        TextView mTag;
        View rootView;

        /**
         * ButterKnife fills the three text fields from the row; rootView is kept for the click
         * listener and its context.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            rootView = view;
        }

        private void bindData(final PostListBean.DataBean item, final int position) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Repeat taps in quick succession are dropped, so one tap opens the detail
                    // screen only once.
                    if (ClickUtil.isFastClick()) return;

                    Analytics.ClickTracker.trackClick(view.getContext(), position + "", "bbs_all_fragment_top");
                    TrackerEntity tracker = TrackerUtil.create(view.getContext(), "xulu://shequ.guanjia.com");
                    tracker.areaId = "3";
                    tracker.pageId = item.accountId;
                    tracker.index = "2";
                    TrackerUtil.send(view.getContext(), tracker);

                    // prefectureId is always sent empty from here; the ids are turned into strings
                    // by concatenation.
                    Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("articlePostId", item.articlePostId + "");
                    intent.putExtra("isCollection", item.isAttention + "");
                    intent.putExtra("accountId", item.accountId);
                    view.getContext().startActivity(intent);
                }
            });
            TextViewUtils.setText(mTitle, item.articlePostTitle);

            String readNum = item.readNum;
            // Counts of five or more characters are divided by 10000 and shown with two decimals
            // plus 万: "123456" gives 12.35万, while "9999" stays as is. Text that is not a number
            // makes parseDouble throw NumberFormatException.
            if (!TextUtils.isEmpty(item.readNum) && item.readNum.length() >= 5) {
                double num = Double.parseDouble(item.readNum);
                // The pattern keeps at least one integer digit and exactly two decimal places.
                DecimalFormat df = new DecimalFormat("######0.00");
                readNum = df.format(num / 10000) + "万";
            }
            TextViewUtils.setText(mSee, readNum);
            // The tag colour and text come from the item's essence fields, using the row's own
            // context.
            TextViewUtils.setTag(rootView.getContext(), mTag, item.isEssenceColor, item.isEssenceStr);
        }
    }

}

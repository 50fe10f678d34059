/*
 * Binds forum article rows from RecommendListBean: title, HTML content, read and comment counts,
 * author avatar, name and time. Tapping a row opens BBSDetailActivity for that article and records
 * a click event. setFormattedTime is a static helper that other callers can also use to show a
 * timestamp string in a TextView.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.entity.RecommendListBean;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.DateUtils;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;

public class LoanDetailRaidersAdapter extends ListAdapter<RecommendListBean> {


    public LoanDetailRaidersAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_loandetail_raiders_layout;
    }

    @Override
    public void bindItem(BaseViewHolder2<RecommendListBean> holder, RecommendListBean item, int position) {
        TextView tvTitle = (TextView) holder.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) holder.findViewById(R.id.tv_content);
        TextView tvSee = (TextView) holder.findViewById(R.id.tv_see);
        TextView tvPraise = (TextView) holder.findViewById(R.id.tv_praise);
        View lineview = holder.findViewById(R.id.dotted_line);
        LinearLayout clickView = (LinearLayout) holder.findViewById(R.id.root);
        CircleImageView headerIcon = (CircleImageView) holder.findViewById(R.id.headerIcon);
        TextView username = (TextView) holder.findViewById(R.id.username);
        TextView tvTime = (TextView) holder.findViewById(R.id.time);


        // The divider is set from the position alone, before the null check, so it is updated even
        // for a null item.
        TextViewUtils.setDividerVisibility(position, lineview);

        // With a null item, the other views keep whatever the recycled row last showed, and no new
        // click listener is set.
        if (item != null) {
            TextViewUtils.setTextSafely(tvTitle, item.articlePostTitle);
            // A null content is turned into "" before Html.fromHtml, so the parser always gets a
            // string.
            TextViewUtils.setTextSafely(tvContent, Html.fromHtml(item.articlePostContent == null ? "" : item.articlePostContent));
            // Empty or null counts show as "0" rather than leaving the previous row's number.
            tvSee.setText(TextUtils.isEmpty(item.readNum) ? "0" : item.readNum);
            tvPraise.setText(TextUtils.isEmpty(item.numberComment) ? "0" : item.numberComment);

            // With no avatar, userName, nickName or time, the view falls back to the default image
            // or empty text, so a recycled row's value is not kept.
            if (!TextUtils.isEmpty(item.userAvatar)) {
                ImageLoader.loadResizedImage(item.userAvatar, headerIcon, R.drawable.imgbg_defalut);
            } else {
                headerIcon.setImageResource(R.drawable.imgbg_defalut);
            }
            if (!TextUtils.isEmpty(item.strModifyTime)) {
                setFormattedTime(item.strModifyTime, tvTime);
            } else {
                tvTime.setText("");
            }
            // The name is cleared first and then overwritten in order, so a non-empty nickName
            // wins over userName. For example, userName "a" with nickName "b" shows "b".
            username.setText("");
            if (!TextUtils.isEmpty(item.userName)) {
                username.setText(item.userName);
            }
            if (!TextUtils.isEmpty(item.nickName)) {
                username.setText(item.nickName);
            }

            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtil.isFastClick reports a repeated tap, nothing happens: no
                    // screen opens and nothing is tracked.
                    if (ClickUtil.isFastClick())
                        return;

                    Intent intent = new Intent(v.getContext(), BBSDetailActivity.class);
                    // Joining with "" turns articlePostId into a String extra, whatever its field
                    // type.
                    intent.putExtra("articlePostId", "" + item.articlePostId);
                    intent.putExtra("accountId", item.accountId);
                    v.getContext().startActivity(intent);
                    // The click is tracked after startActivity, under the fixed key
                    // "loan_detail_experience".
                    Analytics.ClickTracker.trackExperienceClick(v.getContext(), "loan_detail_experience");
                }
            });
        }
    }

    /**
     * Formats timeString twice with DateUtil, as "MM.dd" and as "HH:mm", and joins the two with
     * two spaces. The same-day and other branches build the same text. That joined text is then
     * passed as the pattern argument to a third formatDateString call on the same timeString, and
     * the result is set through setTextSafely.
     */
    public static void setFormattedTime(String timeString, TextView textView) {
        String year = DateUtil.formatDateString(timeString, "MM.dd");
        String mon = DateUtil.formatDateString(timeString, "HH:mm");
        String createTime = "";
        if (DateUtils.isSameDay(timeString, DateUtils.getNow())) {
            createTime += year + "  " + mon;
        } else {
            createTime += year + "  " + mon;
        }
        TextViewUtils.setTextSafely(textView, DateUtil.formatDateString(timeString, createTime));
    }
}

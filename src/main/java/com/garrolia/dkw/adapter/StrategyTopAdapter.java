/*
 * Shows the top strategy articles in a list, using the item storage and getItem of
 * BaseListAdapter. getView reuses a tagged ViewHolder per row. bind sets the tag style, title and
 * formatted read count, and wires a click that opens the article URL with tracking.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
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
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserSession;

import java.text.DecimalFormat;
import java.util.List;

public class StrategyTopAdapter extends BaseListAdapter<CommunityListEntity> {

    public void append2(List<CommunityListEntity> list) {
        // Thin alias so callers can use the same append2 name as StrategyAdapter.
        appendItems(list);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classify_top, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.bind(getItem(position),position);
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_see)
        TextView mSee;
        @BindView(R.id.tv_tag)
        TextView mTag;

        View root;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            root =  view;

        }

        private void bind(final CommunityListEntity entity, final int position) {
            // The tag is hidden before setTagStyle runs, so each bind starts from the same state
            // on a recycled row.
            mTag.setVisibility(View.GONE);
            TextViewUtils.setTagStyle(root.getContext(),mTag,entity.isEssenceColor,entity.isEssenceStr);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickUtil.isFastClick()) return;
                    String linkUrlH = null;
                    // Strips the test- prefix from the link's host, as StrategyAdapter does.
                    if(entity.linkUrlH.contains("test-h5.portal.example")){
                        linkUrlH = entity.linkUrlH.replace("test-h5.portal.example","h5.portal.example");
                    }else{
                        linkUrlH = entity.linkUrlH;
                    }

                    String url;
                    if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                        url = linkUrlH + "?accountId=" + UserSession.UserInfo.accountId + "&articleId=" + entity.articleId;
                    } else {
                        url = linkUrlH + "?accountId=&articleId=" + entity.articleId;
                    }
                    // Tracks under the top-list id and sends areaId "3". This is how clicks here
                    // are told apart from the main list, which uses areaId "2".
                    Analytics.ClickTracker.trackClick(v.getContext(), String.valueOf(position), "bbs_opening_raiders_fragment_top");
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", entity.articleId);
                    bundle.putString("index", "2");
                    AppUtils.openUrlWithBundle(v.getContext(), url, bundle);
                }
            });
            TextViewUtils.setText(mTitle, entity.articleTitle);

            String readNum = entity.readNum;
            if(!TextUtils.isEmpty(entity.readNum)){
                // Counts of five or more characters become value / 10000 with two decimals plus 万.
                // For example, "50000" becomes 5.00万.
                if (entity.readNum.length() >= 5) {
                    double sum = Double.parseDouble(entity.readNum);
                    DecimalFormat df=new DecimalFormat("######0.00");
                    readNum = df.format(sum/10000)+"万";//保留两位小数
                }
            }

            TextViewUtils.setText(mSee, readNum);
        }
    }
}

/*
 * Feeds a ListView of community strategy articles held in a private list that clear, append2 and
 * replace change. getView inflates a row once, keeps its ViewHolder in the view's tag and rebinds
 * that holder on reuse. bind fills the image, the title, either beside a tag or in a plain title
 * view, and the read and praise counts. It also wires a click that builds the article URL and
 * opens it, and it can report to a ScrollEndListener when the list nears its end.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.widget.MixtureTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StrategyAdapter extends BaseAdapter {

    private List<CommunityListEntity> items=new ArrayList<>();
    private ListView listView;
    public CommunityListEntity getEntity(int position){
        return items.get(position);
    }

    public void clear(){
        items.clear();
        notifyDataSetChanged();

    }
    public void append2(List<CommunityListEntity> list){
        // Null or empty input does nothing, not even a change notification.
        if(list!=null&&list.size()>0){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }
    public void replace(List<CommunityListEntity> list){
        // Notifies twice when the list is non-empty: once after clearing and once after appending.
        clear();
        append2(list);
    }
    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(final int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are not stable across data changes.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h = null;
        if (convertView == null) {
            // Inflates with a null parent, so the layout's own root layout params are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bbs_strategy, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.bind(getEntity(position),position);
        return convertView;
    }

    class ViewHolder {
        View root;
        @BindView(R.id.tv_tag)
        TextView mTvTag;
        @BindView(R.id.tv_content)
        MixtureTextView mTvContent;
        @BindView(R.id.readNum)
        TextView mReadNum;
        @BindView(R.id.commentNum)
        TextView mCommentNum;
        @BindView(R.id.iv_icon)
        ImageView mIvIcon;
        @BindView(R.id.tv_content_no)
        TextView mNoTag;

        ViewHolder(View view) {
            root = view;
            ButterKnife.bind(this,root);
        }


        public void bind(final CommunityListEntity entity, final int position) {
            ImageLoader.loadResizedImage(entity.articleImg, mIvIcon,R.drawable.itembg_defalut);

            if(!TextUtils.isEmpty(entity.articleTitle)){
                if(!TextUtils.isEmpty(entity.titleType)){
                    // When a tag type exists, the title gets two leading spaces. An empty title
                    // still sets a single space here.
                    mTvContent.setText("  "+entity.articleTitle);
                }else{
                    mTvContent.setText(entity.articleTitle);
                }
            }else{
                mTvContent.setText(" ");
            }
            // A tag type shows the tag and the spaced title and hides the plain title view.
            // Without one, only the plain title view shows the raw title.
            if(!TextUtils.isEmpty(entity.titleType)){
                mTvTag.setVisibility(View.VISIBLE);
                mTvContent.setVisibility(View.VISIBLE);
                mNoTag.setVisibility(View.GONE);

                TextViewUtils.setTagStyle(root.getContext(), mTvTag, "#356BFE",entity.titleType);
            }else{
                mTvContent.setVisibility(View.GONE);
                mTvTag.setVisibility(View.GONE);
                mNoTag.setVisibility(View.VISIBLE);
                mNoTag.setText(entity.articleTitle);
            }
            String readNum = entity.readNum;
            if(!TextUtils.isEmpty(entity.readNum)){
                // Counts of five or more characters are parsed, divided by 10000 and shown with
                // two decimals plus 万. For example, "123456" becomes 12.3456, shown as 12.35万,
                // while "9999" stays unchanged. A non-numeric string this long throws
                // NumberFormatException.
                if (entity.readNum.length() >= 5) {
                    double sum = Double.parseDouble(entity.readNum);
                    DecimalFormat df=new DecimalFormat("######0.00");
                    readNum = df.format(sum/10000)+"万";//保留两位小数
                }
            }

            TextViewUtils.setText(mReadNum, readNum);

            String praiseNum = entity.praiseNum;
            if(!TextUtils.isEmpty(entity.praiseNum)){
                if (entity.praiseNum.length() >= 5) {
                    double sum = Double.parseDouble(entity.praiseNum);
                    DecimalFormat df=new DecimalFormat("######0.00");
                    praiseNum = df.format(sum/10000)+"万";//保留两位小数
                }
            }

            TextViewUtils.setText(mCommentNum, praiseNum);

            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid repeat taps are ignored before any navigation or tracking.
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    String linkUrlH = null;
                    // Strips the test- prefix from the link's host when present.
                    if(entity.linkUrlH.contains("test-h5.portal.example")){
                        linkUrlH = entity.linkUrlH.replace("test-h5.portal.example","h5.portal.example");
                    }else{
                        linkUrlH = entity.linkUrlH;
                    }

                    String url;
                    // A non-empty session token fills accountId. Without one, accountId is sent
                    // empty and articleId is always appended.
                    if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                        url = linkUrlH + "?accountId=" + UserSession.UserInfo.accountId + "&articleId=" + entity.articleId;
                    } else {
                        url = linkUrlH + "?accountId=&articleId=" + entity.articleId;
                    }
                    Analytics.ClickTracker.trackClick(v.getContext(), String.valueOf(position), "bbs_opening_raiders_fragment_list");
                    Bundle bundle = new Bundle();
                    // These bundle values go along with the URL to openUrlWithBundle. This list
                    // uses areaId "2", while the top list uses "3".
                    bundle.putString("areaId", "2");
                    bundle.putString("pageId", entity.articleId);
                    bundle.putString("index", "2");
                    AppUtils.openUrlWithBundle(v.getContext(), url, bundle);
                }
            });
            // Fires only when both listView and scrollListener are set and the last visible row is
            // the second-to-last item. With 20 items, that is when last visible position 18 is
            // reached. The argument is the position being bound.
            if (listView!=null) {
                int visibleLeia = listView.getLastVisiblePosition();
                if (getCount()-2 == visibleLeia && scrollListener!=null) {
                    scrollListener.onReachEnd(position);
                }
            }
        }
    }

    private ScrollEndListener scrollListener = null;
    public interface ScrollEndListener{
        public void onReachEnd(Integer position);
    }

}

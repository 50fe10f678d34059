/*
 * Shows guide articles in a ListView, one bbs_item row per CommunityListEntity, and opens a tapped
 * article in WebActivity with the user and article ids added as query parameters. Rows are
 * recycled through CommunityViewHolder, whose bind fills the image, title, date, category flag and
 * counters. Data comes in through reset, which clears and then appends, or through append3 for
 * later pages. Each bind near the list end asks the LoadMoreListener for more.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.fragment.HomeGuideFragment;

import java.util.ArrayList;
import java.util.List;

public class CommunityListAdapter extends BaseAdapter {

    private List<CommunityListEntity> items = new ArrayList<>();
    private Context context;
    private ListView listView;
    /**
     * Title passed to WebActivity. The click handler reads it at tap time, so setWebTitle also
     * affects rows already on screen.
     */
    private String webTitle="攻略详情";
    private LoadMoreListener stateListener = null;

    public interface LoadMoreListener {
        void onLoadMore(Integer position);
    }

    /**
     * position must lie in 0..size-1; List.get throws otherwise.
     */
    public CommunityListEntity getEntity(int position) {
        return items.get(position);
    }

    public CommunityListAdapter(ListView listView, Context context, LoadMoreListener stateListener) {
        this.listView = listView;
        this.context = context;
        this.stateListener = stateListener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setWebTitle(String title) {
        this.webTitle = title;
    }

    /**
     * Appends a page; null or empty input is ignored and causes no refresh.
     */
    public void append3(List<CommunityListEntity> m) {
        if (m != null && m.size() > 0) {
            items.addAll(m);
            notifyDataSetChanged();
        }
    }

    /**
     * clear refreshes on its own and then the new items are appended, so with a null or empty l
     * the list ends up empty.
     */
    public void reset(List<CommunityListEntity> l) {
        clear();
        append3(l);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bbs_item, null);
            holder = new CommunityViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommunityViewHolder) convertView.getTag();
        }

        CommunityListEntity entity = getEntity(position);
        holder.bind(entity, position);
        return convertView;
    }

    class CommunityViewHolder {
        View itemView;
        ImageView image;
        TextView title, time, flag, readNum, praise;

        public CommunityViewHolder(View itemView) {
            this.itemView = itemView;
            image = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            flag = (TextView) itemView.findViewById(R.id.flag);
            readNum = (TextView) itemView.findViewById(R.id.read);
            praise = (TextView) itemView.findViewById(R.id.praise);
        }

        public void bind(CommunityListEntity entity, int position) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    //传递的参数 ： 用户id :userId，文章id articleId
                    String linkUrl = entity.linkUrlH;
                    String targetUrl;
                    // The user id is filled in only when a token is present; otherwise userId is
                    // sent empty. For example, user 7 and article 3 give the link followed by
                    // "?userId=7&articleId=3", or "?userId=&articleId=3" when logged out.
                    if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                        targetUrl = linkUrl + "?userId=" + UserManager.getInstance().getUserId()+"&articleId="+entity.articleId;
                    } else {
                        targetUrl = linkUrl + "?userId=&articleId="+ entity.articleId;
                    }
                    WebActivity.start2(view.getContext(), targetUrl, webTitle);
                }
            });

            ImageLoader.loadResizedImage(entity.articleImg, image, R.drawable.itembg_defalut);

            TextViewUtils.setText(title, entity.articleTitle);
            TextViewUtils.setText(time, DateUtil.formatDateString(entity.createTime, "yyyy-MM-dd"));
            // titleType is a 1-based index into HomeGuideFragment.tabTitles: "2" shows
            // tabTitles[1], while 0, negative values and values past the array's length hide the
            // flag, as does an empty value.
            if (!TextUtils.isEmpty(entity.titleType)) {
                try {
                    int postion = Integer.parseInt(entity.titleType);
                    if (postion > 0 && postion <= HomeGuideFragment.tabTitles.length) {
                        flag.setVisibility(View.VISIBLE);
                        TextViewUtils.setText(flag, HomeGuideFragment.tabTitles[postion - 1]);
                    } else {
                        flag.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            } else {
                flag.setVisibility(View.GONE);
            }
            TextViewUtils.setText(readNum, entity.readNum);
            TextViewUtils.setText(praise, entity.praiseNum);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
            // from its minimum size first; without them the icon would not show.
            Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.praise_nomal, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            praise.setCompoundDrawables(drawable, null, null, null);

            // With 20 items, a last visible position of 18 or 19 calls onLoadMore. This happens on
            // every bind while the condition holds and passes the bound row's position.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (getCount() - 2 <= lastVisiblePosition && lastVisiblePosition <= getCount()) {
                stateListener.onLoadMore(position);
            }
        }
    }
}

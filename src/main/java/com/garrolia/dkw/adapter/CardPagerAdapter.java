/*
 * Supplies ViewPager pages as cards for items that are either PostListBean.DataBean or
 * CommunityListEntity. Items are added one at a time with addItem, which also reserves a slot in
 * cardLayouts. instantiateItem inflates a fresh card on every call, binds it and records its
 * layout in that slot, and destroyItem removes the view and empties the slot. getCount stores the
 * item count in totalPages, which bindCard shows as the page total. A tap on a post opens
 * BBSDetailActivity and a tap on a community entry opens its link, both after sending tracking
 * events.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.entity.CommunityListEntity;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.ContentFormatter;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter<T> extends PagerAdapter {
    /**
     * 24dp and 8dp converted to pixels for the icon size and right margin in iconParams.
     */
    private int cardSize = 0;
    private int cardMargin = 0;
    private List<T> items;
    /**
     * One entry per item, null until that page is created, kept the same length as items by
     * addItem and clearAll.
     */
    private List<RelativeLayout> cardLayouts;
    private Context context;

    private LinearLayout.LayoutParams iconParams;
    /**
     * Written by getCount rather than addItem, so it holds the count from the most recent getCount
     * call.
     */
    private int totalPages;

    private int cardWidth;

    public CardPagerAdapter(Context context) {
        this.context = context;

        this.cardSize = ClickUtil.dp2px(this.context, 24f);
        this.cardMargin = ClickUtil.dp2px(this.context, 8f);

        iconParams = new LinearLayout.LayoutParams(cardSize, cardSize);
        iconParams.setMargins(0, 0, cardMargin, 0);

        this.items = new ArrayList<T>();
        this.cardLayouts = new ArrayList<RelativeLayout>();

        // Card width in pixels: screen width minus 40dp, used to size the top image.
        this.cardWidth = ClickUtil.getScreenWidth(context) - ClickUtil.dp2px(context, 40f);

    }

    private void bindCard(final T item, View convertView, final int position) {
        TextView tv_tag = (TextView) convertView.findViewById(R.id.tv_tag);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);

        TextView tv_cur_page = (TextView) convertView.findViewById(R.id.tv_cur_page);
        TextView tv_total_page = (TextView) convertView.findViewById(R.id.tv_total_page);

        ImageView iv_top_img = (ImageView) convertView.findViewById(R.id.iv_top_img);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top_img.getLayoutParams();
        // The top image height is 0.322 of the card width; for example a 1080 px screen at density
        // 3 gives 1080 - 120 = 960 px, and 960 × 0.322 = 309 px.
        layoutParams.height = (int) (cardWidth * 0.322);
        iv_top_img.setLayoutParams(layoutParams);

        TextView tv_top_content = (TextView) convertView.findViewById(R.id.tv_top_content);

        TextView tv_read = (TextView) convertView.findViewById(R.id.tv_read);
        TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
        TextView tv_like_num = (TextView) convertView.findViewById(R.id.tv_like_num);
        ImageView iv_like = (ImageView) convertView.findViewById(R.id.iv_like);

        // Only post beans fill the image, preview text, counts and like state; community entries
        // set only tag and title and leave the rest as the layout defines.
        if (item instanceof PostListBean.DataBean) {
            PostListBean.DataBean bbsItem = (PostListBean.DataBean) item;
            TextViewUtils.setTag(context, tv_tag, bbsItem.isEssenceColor, bbsItem.isEssenceStr);
            TextViewUtils.setText(tv_title, bbsItem.articlePostTitle);

            ImageLoader.loadResizedImage(bbsItem.labelBackgroundImg, iv_top_img, 0);

            TextViewUtils.setText(tv_top_content, ContentFormatter.format(bbsItem.breviaryContent));

            TextViewUtils.setText(tv_read, (bbsItem.readNum + "人阅读"));
            TextViewUtils.setText(tv_comment, bbsItem.numberComment);
            TextViewUtils.setText(tv_like_num, bbsItem.thumbUpNumber);

            if (!TextUtils.isEmpty(bbsItem.isUpNumber)) {
                // A value of "1" shows the liked icon and colour; any other non-empty value shows
                // the unliked look; an empty value leaves the layout defaults.
                iv_like.setImageResource(bbsItem.isUpNumber.equals("1") ? R.drawable.like : R.drawable.un_like);
                tv_like_num.setTextColor(bbsItem.isUpNumber.equals("1") ? context.getResources().getColor(R.color.color_356BFE) : context.getResources().getColor(R.color.color_B2B2B2));
            }
        } else if (item instanceof CommunityListEntity) {
            CommunityListEntity bbsItem = (CommunityListEntity) item;
            TextViewUtils.setTag(context, tv_tag, bbsItem.isEssenceColor, bbsItem.isEssenceStr);
            TextViewUtils.setText(tv_title, bbsItem.articleTitle);
        }

        // Pages are shown 1-based, so position 0 of 5 items reads 1 and /5.
        TextViewUtils.setText(tv_cur_page, String.valueOf(position + 1));
        TextViewUtils.setText(tv_total_page, "/" + totalPages);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps in quick succession are dropped, so one tap starts only one screen.
                if (ClickUtil.isFastClick()) return;
                if (item instanceof PostListBean.DataBean) {
                    PostListBean.DataBean bbsItem = (PostListBean.DataBean) item;
                    Analytics.ClickTracker.trackClick(view.getContext(), position + "", "bbs_all_fragment_top");
                    TrackerEntity tracker = TrackerUtil.create(view.getContext(), "xulu://shequ.guanjia.com");
                    tracker.areaId = "3";
                    tracker.pageId = bbsItem.accountId;
                    tracker.index = "2";
                    TrackerUtil.send(view.getContext(), tracker);

                    Intent intent = new Intent(view.getContext(), BBSDetailActivity.class);
                    intent.putExtra("prefectureId", "");
                    intent.putExtra("articlePostId", bbsItem.articlePostId + "");
                    intent.putExtra("isCollection", bbsItem.isAttention + "");
                    intent.putExtra("accountId", bbsItem.accountId);
                    view.getContext().startActivity(intent);
                } else if (item instanceof CommunityListEntity) {
                    CommunityListEntity bbsItem = (CommunityListEntity) item;
                    String linkUrl = bbsItem.linkUrlH;
                    // With a non-empty token the account id follows userId=; otherwise userId
                    // stays empty, so link L and article 7 give L?userId=&articleId=7.
                    String url = !TextUtils.isEmpty(UserSession.UserInfo.token) ? (linkUrl + "?userId=" + UserSession.UserInfo.accountId + "&articleId=" + bbsItem.articleId) : (linkUrl + "?userId=" + "&articleId=" + bbsItem.articleId);
                    Analytics.ClickTracker.trackClick(view.getContext(), position + "", "bbs_opening_raiders_fragment_top");
                    Bundle bundle = new Bundle();
                    bundle.putString("areaId", "3");
                    bundle.putString("pageId", bbsItem.articleId);
                    bundle.putString("index", "2");
                    AppUtils.openUrlWithBundle(view.getContext(), url, bundle);
                }
            }
        });
    }

    public void clearAll() {
        // Both lists are cleared together so their lengths stay equal.
        cardLayouts.clear();
        items.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        // A null placeholder keeps cardLayouts index-aligned with items, so instantiateItem can
        // set the same position.
        cardLayouts.add(null);
        items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The bound check covers a destroy call that arrives after clearAll emptied the lists.
        if (position < cardLayouts.size()) {
            cardLayouts.set(position, null);
        }
    }

    @Override
    public int getCount() {
        // Refreshing totalPages here means cards bound afterwards show the current count.
        totalPages = items.size();
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is inflated for every page; nothing is reused between pages.
        View convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_classify_top_card, container, false);
        container.addView(convertView);
        bindCard(items.get(position), convertView, position);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.cardView);
        // set needs the slot that addItem reserved; without it this throws
        // IndexOutOfBoundsException.
        cardLayouts.set(position, layout);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so identity decides whether a view belongs
        // to a page.
        return view == o;
    }
}

/*
 * Fills the home screen's top row of up to four tabs and a row of up to four products, reusing
 * child views at fixed positions inside the given LinearLayouts. Each bound item gets an image, a
 * label and a click handler that asks for login first, then opens a loan detail screen or a link
 * and records tracking events. Top tabs store in SpUtils, per zone, the modifyTime last tapped, so
 * an animated picture shows until the user taps a tab whose time has changed.
 */
package com.garrolia.dkw.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.HomeLoanHeadLableEntity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;

import java.util.List;

/**
 * 首页顶部入口与产品横排列表的视图绑定。
 */

public class HomeViewBinder {

    /**
     * 设置默认样式的顶部入口
     */
    public void bindTopTabsDefault(final Context context, LinearLayout llTopTabs, List<HomeLoanHeadLableEntity> homeLoanHeadLableEntities) {
        // Type 7 keeps the inflated layout's own sizes, and only type 8 changes the padding and
        // icon size.
        bindTopTabs(context, 7, llTopTabs, homeLoanHeadLableEntities);
    }

    public void bindTopTabs(final Context context, int type, LinearLayout llTopTabs, final List<HomeLoanHeadLableEntity> homeLoanHeadLableEntities) {
        // Every call rebuilds the four tabs from scratch, so old listeners and images do not carry
        // over.
        llTopTabs.removeAllViews();	// clear left overs
        if (type == 8) {
            int leftRight = SizeUtils.dp2px(22.0F);
            llTopTabs.setPadding(leftRight, SizeUtils.dp2px(20.0F), leftRight, SizeUtils.dp2px(18.0F));
        }
        //每行4个
        if (llTopTabs.getChildCount() <= 0) {
            // Children alternate tab, weighted Space, tab, and so on, giving seven children with
            // tabs at indexes 0, 2, 4 and 6. This is why binding reads getChildAt(i * 2).
            for (int i = 0; i < 4; i++) {
                View topTabView = View.inflate(context, R.layout.item_top_tab, null);
                // Type 8 enlarges each icon to 70 by 45 dp and sets the label to 13 sp with a 1 dp
                // top gap. The layout params are changed in place before the view is added, so
                // they apply on its first layout.
                if (type == 8) {//首页中的每个icon样式
                    ImageView ivIcon = (ImageView) topTabView.findViewById(R.id.iv_icon);
                    ViewGroup.LayoutParams layoutParams = ivIcon.getLayoutParams();
                    layoutParams.width = SizeUtils.dp2px(70.0F);
                    layoutParams.height = SizeUtils.dp2px(45.0F);
                    TextView textView = (TextView) topTabView.findViewById(R.id.tv_label);
                    textView.setTextSize(13);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                    marginLayoutParams.topMargin = SizeUtils.dp2px(1.0F);
                }
                llTopTabs.addView(topTabView);
                if (i != 3) {
                    Space space = new Space(context);
                    // Zero width with weight 1 makes the three gaps share the leftover width
                    // equally.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
                    params.weight = 1.0f;
                    space.setLayoutParams(params);
                    llTopTabs.addView(space);
                }
            }
        }
        // At most four entries are bound. With fewer entries, the remaining tabs stay as inflated,
        // with no image, label or click handler.
        for (int i = 0; i < (homeLoanHeadLableEntities.size() > 4 ? 4 : homeLoanHeadLableEntities.size()); i++) {
            View topTabView = llTopTabs.getChildAt(i * 2);
            final HomeLoanHeadLableEntity homeLoanHeadLableEntity = homeLoanHeadLableEntities.get(i);

            final int position = i;
            final ImageView icon = (ImageView) topTabView.findViewById(R.id.iv_icon);

            // An equal stored time means this version of the zone was already tapped, so the
            // static labelBackgroundImg is shown. A missing key gives "", which leads to the
            // animated dynamicPicture unless modifyTime is also "".
            String time = SpUtils.get(context, "HOME_ZONE_ICON" + homeLoanHeadLableEntity.zoneId, "");
            if (time.equals(homeLoanHeadLableEntity.modifyTime)) {
                ImageLoader.loadResizedImage(homeLoanHeadLableEntity.labelBackgroundImg, icon, R.drawable.transparent);   //第一张图片
            } else {
                Glide.with(context).load(homeLoanHeadLableEntity.dynamicPicture).into(icon);   //动图
            }
            TextView tvLabel = (TextView) topTabView.findViewById(R.id.tv_label);
            if (homeLoanHeadLableEntity != null) {
                topTabView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap while logged out only opens login, so nothing is stored or tracked
                        // for it.
                        if(!AppUtils.isLoggedIn()) {
                            DialogHelper.navigateToLogin(v.getContext(), null);
                            return;
                        }
                        try {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            // Saving modifyTime here makes this tap, and every later bind, show
                            // the static image.
                            SpUtils.put(context, "HOME_ZONE_ICON" + homeLoanHeadLableEntity.zoneId, homeLoanHeadLableEntity.modifyTime);
                            ImageLoader.loadResizedImage(homeLoanHeadLableEntity.labelBackgroundImg, icon, R.drawable.transparent);

                            if (homeLoanHeadLableEntity.isProduct == 1) {//是标
                                // For the first tab with zoneName "Loans" this gives "Top1-Loans".
                                String areaPosition = "Top" + (position + 1) + "-" + homeLoanHeadLableEntity.zoneName;
                                SensorsEventTracker.trackCustH5Click(homeLoanHeadLableEntity.productName, "首页金钢位", areaPosition);
                                // linkUrlH is trimmed only when it is not empty, as in the link branch below.
                                LoanDetailActivity.start(v.getContext(), homeLoanHeadLableEntity.productId, 0, homeLoanHeadLableEntity.productName, homeLoanHeadLableEntity.labelBackgroundImg, !TextUtils.isEmpty(homeLoanHeadLableEntity.linkUrlH) ? homeLoanHeadLableEntity.linkUrlH.trim() : homeLoanHeadLableEntity.linkUrlH, "", "");
                            }
                            else {//链接
                               //linkUrlH不为空时，去掉两边空格。
                                if (!TextUtils.isEmpty(homeLoanHeadLableEntity.linkUrlH)) {
                                    AppUtils.openUrl(v.getContext(), homeLoanHeadLableEntity.linkUrlH.trim());
                                } else {
                                    AppUtils.openUrl(v.getContext(), homeLoanHeadLableEntity.linkUrlH);
                                }
                            }
                            // Any exception in the handler is swallowed, so a failure during
                            // navigation also skips the tracking calls after it.
                            SensorsEventTracker.trackIndexIconClick(position + 1, homeLoanHeadLableEntity.zoneName, homeLoanHeadLableEntity.linkUrlH);

                            // position is 0-based here, while the Sensors calls above use position
                            // + 1.
                            Analytics.ClickTracker.trackTopTabClick(v.getContext(), position, homeLoanHeadLableEntity.zoneName);
                        } catch (Exception e) {
                        }
                    }
                });

                tvLabel.setText(!TextUtils.isEmpty(homeLoanHeadLableEntity.zoneName) ? homeLoanHeadLableEntity.zoneName : "");

                try {
                    // A colour that is missing or cannot be parsed is ignored, and the label keeps
                    // its current colour.
                    tvLabel.setTextColor(Color.parseColor(homeLoanHeadLableEntity.labelLcolor));
                } catch (Exception ignored) {}
            }
        }
    }


    public static void bindProductRow(final Context context, LinearLayout llPlatform, List<ProductMsgEntity> productMsgEntities) {
        // Builds a leading spacer and four item/spacer pairs only once, nine children in all with
        // items at 1, 3, 5 and 7. Later calls reuse them and only rebind.
        if (llPlatform.getChildCount() <= 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 1);
            params.weight = 1.0f;
            TextView view = new TextView(context);
            view.setLayoutParams(params);
            // One LayoutParams instance with weight 1 is shared by all five spacers, so they split
            // the spare width equally around the four items.
            llPlatform.addView(view);
            for (int i = 0; i < 4; i++) {
                llPlatform.addView(View.inflate(context, R.layout.item_platform, null));
                TextView space = new TextView(context);
                space.setLayoutParams(params);
                llPlatform.addView(space);
            }
        }
        for (int i = 0; i < 4; i++) {
            View platformView = llPlatform.getChildAt(i * 2 + 1);
            // Slots past the end of the list, or holding null, become INVISIBLE and keep their
            // space, so the other items do not shift.
            if ((productMsgEntities.size() - 1) >= i) {
                final ProductMsgEntity product = productMsgEntities.get(i);
                final int index = i;
                ImageView logoView = (ImageView) platformView.findViewById(R.id.iv_logo);
                TextView nameView = (TextView) platformView.findViewById(R.id.tv_name);
                if (product != null) {
                    platformView.setVisibility(View.VISIBLE);
                    ImageLoader.loadResizedImage(product.productImg, logoView, 0);
                    TextViewUtils.setText(nameView, product.productName);
                    platformView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!AppUtils.isLoggedIn()) {
                                DialogHelper.navigateToLogin(v.getContext(), null);
                                return;
                            }
                            // Positions are 1-based, so the first item gives "1A".
                            String areaPosition = (index + 1) + "A";
                            SensorsEventTracker.trackCustH5Click(product.productName, "管家首页横排列表", areaPosition);

                            Analytics.ClickTracker.trackProductClick(context, product.productId, product.productName);//埋点
                            LoanDetailActivity.start(v.getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");
                            TrackerEntity trackerEntity = TrackerUtil.createTrackerEntity(v.getContext(), "xulu://index.recommend.app.example");
                            trackerEntity.areaId = "2";
                            trackerEntity.pageId = product.productId;//产品id
                            TrackerUtil.sendTrackerEntity(v.getContext(), trackerEntity);
                        }
                    });
                    continue;
                }
            }
            platformView.setVisibility(View.INVISIBLE);
        }
    }


}

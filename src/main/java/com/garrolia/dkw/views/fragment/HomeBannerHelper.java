/*
 * Static helpers that fill the home screen's loan-zone strip and image banner from two server
 * requests, and decide what a banner tap does. loadLoanZones and loadBanners each start a request
 * and touch views only inside the success callback, so an empty or failed reply leaves whatever
 * was shown before. setupBanner sizes the banner and installs the click delegate, and does not
 * depend on either data call.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.HomeLoanEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.HomeViewBinder;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;

import java.util.Arrays;
import java.util.List;

public class HomeBannerHelper {

    public static void loadLoanZones(final LinearLayout loan_content) {
        // The timestamp argument is in seconds here, while loadBanners passes milliseconds.
        ApiRequests2.getHomeTopWoolen(loan_content.getContext(), String.valueOf(System.currentTimeMillis() / 1000),
                new DefaultCallback<HomeLoanEntity>() {
                    @Override
                    public void onSucceed(Context context, HomeLoanEntity jsonObject) {
                        HomeLoanEntity loanEntity = (HomeLoanEntity) jsonObject;
                        // A null entity, a null list or an empty list skips binding, so the strip
                        // keeps its earlier children.
                        if (loanEntity != null && loanEntity.zoneProductList != null && loanEntity.zoneProductList.size() > 0) {
                            new HomeViewBinder().bindTopTabsDefault(context, loan_content, loanEntity.zoneProductList);
                        }
                    }
                });
    }

    public static void setupBanner(final BGABanner banner) {
        final Context context = banner.getContext();
        // Height keeps a 751:180 width-to-height ratio: with a screen width of 1080, 1080 * 180 /
        // 751 = 258.85, which the int cast truncates to 258.
        int homeBannerHeight = (int) (UserSession.screenWidth * 180f / 751f);
        banner.setLayoutParams(new LinearLayout.LayoutParams(UserSession.screenWidth, homeBannerHeight));
        banner.setDelegate(new BGABanner.Delegate<ImageView, Slide>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, Slide model, final int position) {
                // Logged-out users are sent to login before any tracking, so no click event is
                // recorded for them.
                if (!AppUtils.isLoggedIn()) {
                    DialogHelper.navigateToLogin(itemView.getContext(), null);
                    return;
                }
                SensorsEventTracker.trackGuanjiaBannerClick(position, model.title, model.url);
                //点击banner事件
                if (model.isProduct == 1) {
                    // 嵌套产品详情，跳转app
                    String tag = "banner" + (position + 1) + "-" + model.title;
                    // The tag counts from 1, so position 0 with title "Promo" gives
                    // "banner1-Promo".
                    SensorsEventTracker.trackCustH5Click(model.productName, "首页banner", tag);
                    // Product slides open the in-app detail page instead of the slide URL, and the
                    // URL is only passed along as one of the detail arguments.
                    LoanDetailActivity.start(context,
                            model.productId,
                            0,
                            model.productName,
                            model.productImg,
                            model.url,
                            "",
                            ""
                    );
                } else {
                    //点击统计
                    if (!UserSession.UserInfo.loggedIn) {//未登
                        // This second login check reads UserSession instead of AppUtils, and
                        // returning here also skips the bannerId report at the end.
                        TextViewUtils.showLoginPrompt(context);
                        return;
                    }

                    // A slide with an empty URL is neither tracked by ClickTracker nor opened, but
                    // it still reaches the bannerId report below.
                    if (!TextUtils.isEmpty(model.url)) {
                        ClickTracker.trackBannerClick(context, position);
                        Bundle bundle = new Bundle();
                        // The bundle tags the opened page with area "4" and the slide's bannerId
                        // as page id, unlike the area "1" report below.
                        bundle.putString("areaId", "4");
                        bundle.putString("pageId", model.bannerId);
                        AppUtils.openUrlWithBundle(context, model.url, bundle);
                    }
                }

                // Runs for product slides and for non-product slides that passed the login check,
                // whether or not a URL was opened.
                if (!TextUtils.isEmpty(model.bannerId)) {
                    TrackerEntity trackerEntity = TrackerUtil.createEntity(context, "xulu://index.guanjia.com");
                    trackerEntity.areaId = "1";
                    trackerEntity.pageId = model.bannerId;
                    TrackerUtil.sendEntity(context, trackerEntity);
                }
            }
        });
    }


    public static void loadBanners(final BGABanner banner) {
        ApiRequests2.getBanners(banner.getContext(), System.currentTimeMillis() + "", "1", new DefaultCallback<List<Slide>>() {
            @Override
            public void onSucceed(Context context, List<Slide> jsonObject) {
                List<Slide> slides = (List<Slide>) jsonObject;
                onBannersLoaded(context, slides);
            }

            // Each successful load replaces both adapter and data; a null or empty list returns
            // early, and the banner keeps its previous slides.
            public void onBannersLoaded(Context context, List<Slide> slides) {
                if (slides == null || slides.size() <= 0) {
                    return;
                }

                if (banner != null) {
                    banner.setAdapter(new BGABanner.Adapter<ImageView, Slide>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, Slide model, int position) {
                            // FIT_XY stretches each image to the item bounds and ignores its
                            // aspect ratio, so images whose shape differs from the banner are
                            // distorted.
                            itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                            ImageLoader.loadResizedImage(model.image, itemView, R.drawable.itembg_defalut);
                        }
                    });
                    banner.setData(slides, Arrays.asList("", ""));
                    // With one slide, scrolling and autoplay are turned off; with two or more, the
                    // banner scrolls and cycles automatically.
                    if (slides.size() == 1) {
                        banner.setScanScroll(false);
                        banner.stopAutoPlay();
                    } else {
                        banner.setScanScroll(true);
                        banner.startAutoPlay();
                    }
                }
            }
        });
    }
}

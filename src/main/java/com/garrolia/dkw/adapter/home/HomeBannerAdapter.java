/*
 * Builds the home-page banner row in one of two layouts, chosen by config value 21. Type 5 fills a
 * BGABanner sized to a 751:180 strip; any other type fills an UltraViewPager whose pages are
 * narrower than the screen and show an indicator. Both paths send a click on a slide to openSlide.
 * That method requires a login, records the click, then opens either a loan detail page or the
 * slide's URL, depending on isProduct.
 */
package com.garrolia.dkw.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.core.base.BasePagerAdapter;
import com.garrolia.core.base.MultiTypeDelegate;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.entity.HomeBanner;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.widget.radius.RadiusImageView;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.Arrays;

/**
 * 描述：首页轮播图
 */
public class HomeBannerAdapter extends MultiTypeDelegate<HomeBanner> {

    /**
     * A logged-out user is sent to the login flow and nothing is tracked. Once logged in, the
     * banner click is always reported before branching.
     */
    private void openSlide(Context context, Slide slide, int position) {
        if (!AppUtils.isLoggedIn()) {
            DialogHelper.navigateToLogin(context, null);
            return;
        }

        SensorsEventTracker.trackGuanjiaBannerClick(position, slide.title, slide.url);
        if (slide.isProduct == 1) {
            // The label is one-based: position 0 with title "A" gives "banner1-A".
            String text = "banner" + (position + 1) + "-" + slide.title;
            SensorsEventTracker.trackCustH5Click(slide.productName, "首页banner", text);
            LoanDetailActivity.start(context, slide.productId, 0, slide.productName, slide.productImg, slide.url, "", "");
        } else {
            // Non-product slides also check the session flag UserSession.UserInfo.loggedIn. If it
            // is false, a tip is shown and the method returns before the bannerId tracking below.
            if (!UserSession.UserInfo.loggedIn) {
                TextViewUtils.showLoginTip(context);
                return;
            }
            // A slide with an empty URL opens nothing, but it still reaches the bannerId tracking.
            if (!TextUtils.isEmpty(slide.url)) {
                ClickTracker.onBannerClick(context, position);
                Bundle bundle = new Bundle();
                bundle.putString("areaId", "4");
                bundle.putString("pageId", slide.bannerId);
                AppUtils.openUrlWithBundle(context, slide.url, bundle);
            }
        }
        // This runs after either branch unless one of them returned early. It only runs when the
        // slide carries a bannerId.
        if (!TextUtils.isEmpty(slide.bannerId)) {
            TrackerEntity entity = TrackerUtil.buildEntity(context, "xulu://index.guanjia.com");
            entity.areaId = "1";
            entity.pageId = slide.bannerId;
            TrackerUtil.track(context, entity);
        }
    }

    /**
     * 绑定BannerView
     */
    private void bindBanner(BGABanner bannerView, HomeBanner homeBanner) {
        // The click delegate is set on every bind. The adapter and data are set only when slides
        // exist, so an empty list leaves whatever the view already holds.
        Context context = bannerView.getContext();
        // The height keeps a 751:180 ratio to the width taken from UserSession.screenWidth; for
        // example 750 gives 179 after truncation.
        int bannerHeight = (int) (UserSession.screenWidth * 180f / 751f);
        bannerView.setLayoutParams(new LinearLayout.LayoutParams(UserSession.screenWidth, bannerHeight));

        // 设置Banner的点击监听
        bannerView.setDelegate(new BGABanner.Delegate<ImageView, Slide>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, Slide model, int position) {
                openSlide(context, model, position);
            }
        });
        if (!CollectionUtils.isNullOrEmpty(homeBanner.mSlides)) {
            // 设置自定义适配器
            bannerView.setAdapter(new BGABanner.Adapter<ImageView, Slide>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, Slide slide, int position) {
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                    ImageLoader.loadResizedImage(slide.image, itemView, R.drawable.itembg_defalut);
                }
            });
            bannerView.setData(homeBanner.mSlides, Arrays.asList("", ""));
            // A single slide turns off both swiping and auto-play. Two or more slides enable
            // swiping and start auto-play.
            if (homeBanner.mSlides.size() == 1) {
                bannerView.setScanScroll(false);
                bannerView.setAutoPlayAble(false);
            } else {
                bannerView.setScanScroll(true);
                bannerView.startAutoPlay();
            }
        }
    }

    /**
     * The pager shows a fraction of a page per screen. With a 1080 px screen and 50 dp equal to
     * 150 px, contentWidth is 930 and the fraction is 930/1080, about 0.861.
     */
    private void bindUltraPager(UltraViewPager ultraViewPager, HomeBanner homeBanner) {
        Context context = ultraViewPager.getContext();
        final float contentWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f);

        // 设置Banner的高度
        ViewGroup.LayoutParams params = ultraViewPager.getLayoutParams();
        // Integer arithmetic truncates the height: 1080 * 143 / 375 gives 411.
        params.height = ScreenUtils.getScreenWidth() * 143 / 375;

        ultraViewPager.setMultiScreen(contentWidth / ScreenUtils.getScreenWidth());
        ultraViewPager.setRatio(2.622f);
        ultraViewPager.setAutoMeasureHeight(false);

        // The indicator's focus and normal icons are drawn from drawable resources converted to
        // bitmaps.
        Bitmap focusBitmap = ConvertUtils.drawable2Bitmap(context.getResources().getDrawable(R.drawable.home_bg_indicator_banner_focus));
        Bitmap normalBitmap = ConvertUtils.drawable2Bitmap(context.getResources().getDrawable(R.drawable.home_bg_indicator_banner_normal));

        ultraViewPager.initIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusIcon(focusBitmap)
                .setNormalIcon(normalBitmap)
                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .setIndicatorPadding(2)
                .build();

        ultraViewPager.setAdapter(new BasePagerAdapter<Slide>(R.layout.home_pager_item_banner, homeBanner.mSlides) {
            @Override
            protected void bindItem(View view, int position, final Slide slide) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click passes the slide and position captured by this bind, not
                        // values read at click time.
                        HomeBannerAdapter.this.openSlide(context, slide, position);
                    }
                });
                RadiusImageView bannerImage = (RadiusImageView) view.findViewById(R.id.home_riv_pager_banner);
                ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
                // The image height is 26/65 of the content width, so 930 gives 372.
                params.height = (int) (contentWidth * 26f / 65f);
                ImageLoader.loadDefaultImage(slide.image, bannerImage);
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        // Only type 5 maps to the BGABanner layout. Every other value, including 6, uses the
        // style-2 pager layout.
        return viewType == 5 ? R.layout.home_item_banner : R.layout.home_recycler_item_banner_style_2;
    }

    @Override
    public int getItemType(HomeBanner data) {
        // The type comes from app config rather than the item, so every banner item gets the same
        // type.
        return AppApplication.getInstance().getConfigValue(21);
    }

    @Override
    public void bind(ViewHolder holder, HomeBanner item) {
        // The holder's type is the one getItemType gave when its layout was chosen, so the bind
        // path follows that layout even if the config has been replaced since.
        int configValue = holder.getItemViewType();
        if (configValue == 5) {
            bindBanner(holder.getView(R.id.home_banner_item), item);
        } else {
            bindUltraPager((UltraViewPager) holder.itemView, item);
        }
    }

    @Override
    public int[] getTypes() {
        // The types declared here are 5 and 6, matching the two branches in getLayoutId and bind.
        return new int[]{5, 6};
    }

}

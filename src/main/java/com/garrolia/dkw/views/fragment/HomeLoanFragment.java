/*
 * Builds the home loan screen as one ListView: a large header holds banners, a countdown or a row
 * of new-product avatars, loan zones, a four-item recommend row and rolling tips, and the list
 * body pages through a 30-item product list. initView wires all header views, starts the looping
 * header animations and fires every network load; each callback fills its own views when it
 * returns, and pull-to-refresh reloads them through refreshAll. Two page counters are kept apart:
 * pageIndex for the recommend row and pageIndexText for the list. EventBus registration and the
 * repeating animation runnables begin in initView and are undone in onDestroyView. Through
 * TimeCallback, the countdown view pushes digits to onTick and triggers a reload in onFinish.
 */
package com.garrolia.dkw.views.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.CommonUtils;
import com.app.commonlibrary.views.bgabanner.BGABanner;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.HomeCountDownBean;
import com.garrolia.dkw.adapter.HomeLoanAdapter;
import com.garrolia.dkw.dialog.HomeBrowseGuideDialog;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.ProductList;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.Slide;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.HomeViewBinder;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.TimeTextView;
import com.garrolia.dkw.widget.TipsAutoViewSwitcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeLoanFragment extends CommonFragment implements TimeTextView.TimeCallback {
    @BindView(R.id.refresh_ly) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.lv_products) ListView mProductLv;
    private HomeLoanAdapter productAdapter;

    /**
     * Page of the four-item recommend row; tv_change advances it and loadTodayRecommend drops it
     * back to 1 when a later page is empty or fails, so it is never used for the product list.
     */
    private int pageIndex = 1;
    private View footerView;
    /**
     * Mirrors the rows handed to the adapter: a reset load replaces it, load-more appends to it,
     * and an empty reset clears it; its being non-empty is what lets an item click arm the browse
     * guide.
     */
    List<ProductMsgEntity> productList;

    private TimeTextView countDownView;
    private TextView date01, date02, date03, date04;
    private TextView proNumText;
    private LinearLayout countDownLayout, newProLayout;
    private LinearLayout.LayoutParams circleLayoutParams;
    private RelativeLayout homeTopLayout;

    ImageView cardBanner;
    private BGABanner banner;
    private ImageView headerGif;
    private LinearLayout topTabs, platformLayout;

    private TipsRollController tipsHelper;
    private ImageView animImage02, animImage03, flashImage;
    private ObjectAnimator flashAnimator;
    private AnimatorSet bounceAnimatorSet;
    @Nullable
    @BindView(R.id.home_loan_hav) HomeActivityView mHomeActivityView;
    /**
     * Set by the first item click while products are shown and never cleared here, so every later
     * onResume repeats the guide preference check.
     */
    private boolean needShowGuide;
    /**
     * Product list page kept as text because it goes straight into the request map; load-more
     * raises it before the request, a failed load-more lowers it again, and any reset sets it to
     * "1".
     */
    private String pageIndexText = "1";
    private int scrollOffset = 0;
    /**
     * With bannerPausedByScroll this makes each header-leaves-top and header-returns transition
     * act once, instead of on every onScroll callback fired while the list moves.
     */
    private boolean bannerResumable = true;
    private boolean bannerPausedByScroll;
    /**
     * Marks when the page became visible; onHiddenChanged measures stay time from it and restarts
     * it whenever the page is shown again.
     */
    private long browseStartTime;
    private long browseEndTime;
    private View.OnClickListener homeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_home_top: // 最新口子
                    // Drops rapid repeat taps so one press cannot open the preview screen twice.
                    if (CommonUtils.isFastClick()) return;
                    SensorsEventTracker.trackIndexIconClick(0, "最新口子", "");
                    // An empty token means no signed-in user, so the login flow is shown instead
                    // of the preview screen.
                    if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                        startActivity(new Intent(getContext(), PreviewActivity.class));
                    } else {
                        DialogHelper.navigateToLogin(getActivity(), null);
                    }
                    break;
                case R.id.tv_change:
                    // Wrap-around is handled in loadTodayRecommend, which falls back to page 1 when
                    // this page is empty or fails.
                    pageIndex++;
                    SensorsEventTracker.trackHomeChangeClick();
                    loadTodayRecommend();
                    break;
                case R.id.tv_more:
                    SensorsEventTracker.trackMoreProductClick();
                    // selectTab exists only on MainActivity; under any other host the tap just
                    // records the tracking event.
                    if (getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).selectTab(1);
                    }
                    break;
            }
        }
    };
    Handler handler = new Handler();
    /**
     * The bounce set lasts 500+500+200+100 = 1300 ms. Restarting every 1600 ms leaves a 300 ms
     * pause. It reposts itself, so it repeats until onDestroyView removes it.
     */
    Runnable bounceRunnable = new Runnable() {
        @Override
        public void run() {
            bounceAnimatorSet.start();
            handler.postDelayed(this, 1600);
        }
    };
    /**
     * Each sweep lasts 1000 ms and restarts every 2000 ms, so the shine crosses once and then
     * rests about one second; like the bounce loop it reposts itself until onDestroyView removes
     * it.
     */
    Runnable flashRunnable = new Runnable() {
        @Override
        public void run() {
            flashAnimator.start();
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root's layout params from the XML are not applied; the fragment
        // framework attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_home_loan, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // The matching unregister is in onDestroyView, so registration stays paired with each
        // created view.
        EventBus.getDefault().register(this);

        // 添加头部
        View header = View.inflate(getContext(), R.layout.home_loan_header, null);
        cardBanner = (ImageView) header.findViewById(R.id.home_iv_card_banner);
        banner = (BGABanner) header.findViewById(R.id.banner);
        headerGif = (ImageView) header.findViewById(R.id.home_header_gif);
        countDownView = (TimeTextView) header.findViewById(R.id.tv_count);
        countDownView.setOnStopListener(this);
        date01 = (TextView) header.findViewById(R.id.tv_date_01);
        date02 = (TextView) header.findViewById(R.id.tv_date_02);
        date03 = (TextView) header.findViewById(R.id.tv_date_03);
        date04 = (TextView) header.findViewById(R.id.tv_date_04);
        proNumText = (TextView) header.findViewById(R.id.tv_pro_num);
        homeTopLayout = (RelativeLayout) header.findViewById(R.id.rl_home_top);
        countDownLayout = (LinearLayout) header.findViewById(R.id.ll_count_down);
        newProLayout = (LinearLayout) header.findViewById(R.id.ll_new_pro);
        homeTopLayout.setOnClickListener(homeClickListener);
        animImage02 = (ImageView) header.findViewById(R.id.iv_anim_02);
        animImage03 = (ImageView) header.findViewById(R.id.iv_anim_03);
        flashImage = (ImageView) header.findViewById(R.id.iv_flash);

        // Starting at -200 px puts the flash image off the left edge, and ending at the screen
        // width carries it past the right edge.
        flashAnimator = ObjectAnimator.ofFloat(flashImage, "translationX", -200, CommonUtils.getScreenWidth(getContext()));
        flashAnimator.setDuration(1000);
        bounceAnimatorSet = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(animImage03, "translationX", 0, 28).setDuration(500);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(animImage03, "translationX", 28, 56).setDuration(500);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(animImage02, "translationX", 0, 28).setDuration(500);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(animImage02, "translationX", 28, 28).setDuration(200);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(animImage03, "translationX", 56, 56).setDuration(200);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(animImage02, "translationX", 28, 0).setDuration(100);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(animImage03, "translationX", 56, 0).setDuration(100);
        // Sequence: animImage03 slides 0 to 28 alone, then goes 28 to 56 while animImage02 goes 0
        // to 28, both hold still for 200 ms, then both return to 0 in 100 ms.
        bounceAnimatorSet.play(animator1).before(animator2);
        bounceAnimatorSet.play(animator2).with(animator3).before(animator4);
        bounceAnimatorSet.play(animator4).with(animator5).before(animator6);
        bounceAnimatorSet.play(animator6).with(animator7);
        // Must come after both animators exist, because the posted runnables call start on them.
        startAnimations();

        // 设置字体
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "UnidreamLED.ttf");
        date01.setTypeface(typeFace);
        date02.setTypeface(typeFace);
        date03.setTypeface(typeFace);
        date04.setTypeface(typeFace);

        // 加载轮播图
        HomeBannerHelper.setupBanner(banner);
        // setupBanner configures the banner before loadBanners fills it; refreshAll repeats only
        // the load.
        HomeBannerHelper.loadBanners(banner);

        // 设置首页滚动提示
        TipsAutoViewSwitcher switcher = (TipsAutoViewSwitcher) header.findViewById(R.id.view_switcher);
        tipsHelper = new TipsRollController(switcher);
        tipsHelper.start(header.getContext());

        topTabs = (LinearLayout) header.findViewById(R.id.ll_top_tabs);
        header.findViewById(R.id.tv_change).setOnClickListener(homeClickListener);
        // 加载分区数据
        HomeBannerHelper.loadLoanZones(topTabs);
        // 倒计时
        loadCountDown();
        // 设置今日总播报
        ((TextView) header.findViewById(R.id.tv_platform_desc)).setText(Html.fromHtml(getString(R.string.new_home_total_message)));
        platformLayout = (LinearLayout) header.findViewById(R.id.ll_platform);
        // 设置最新口子header动画
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.home_header_point);
        headerGif.setBackground(animationDrawable);
        animationDrawable.start();

        // 加载今日推荐列表
        loadTodayRecommend();
        // 加载口子列表第一页
        loadFirstPage();
        // Fills the optional activity view bound from home_loan_hav with popup entries.
        loadActivityEntries();

        // 加载卡片
        loadCardBanner();

        // 初始化口子列表
        productAdapter = new HomeLoanAdapter(1);
        mProductLv.setAdapter(productAdapter);
        // The header becomes list position 0, which is what the scroll listener's firstItem 0 and
        // 1 cases test.
        mProductLv.addHeaderView(header);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Raised before the request so the next page is asked for; onError lowers it back
                // if the page fails.
                pageIndexText = (Integer.parseInt(pageIndexText) + 1) + "";
                loadRecommendProducts(getContext(), false, pageIndexText);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reloads every header part and list page 1 through
                // refreshAll.
                pageIndexText = "1";
                refreshAll();
                // Load-more may have been switched off by the last page or an empty page, so a
                // refresh turns it back on.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishLoadMore();
                    mRefreshLayout.setEnableLoadMore(true);
                }
                // Ends the refresh spinner after at most two seconds even if the list response has
                // not arrived; loadRecommendProducts also ends it when the response comes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishRefresh();
                        }
                    }
                }, 2000);
            }
        });

        // 添加底部
        footerView = View.inflate(getContext(), R.layout.home_loan_footer, null);
        // 设置更多点击监听事件
        footerView.findViewById(R.id.tv_more).setOnClickListener(homeClickListener);

        // The HHH card is loaded only while the stored flag says it has not been closed;
        // refreshAll and the refresh event use the same gate.
        if (!SpUtils.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
            loadHhhCard();
        }

        browseStartTime = System.currentTimeMillis();

        mProductLv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            // 列表回到顶部或离开顶部时，只有一张轮播图才处理轮播
            @Override
            public void onScroll(AbsListView view, int firstItem, int visibleItemCount, int totalCount) {
                // firstItem 0 means the header row is still at the top; 1 means it has just
                // scrolled off. Values above 1 change nothing.
                switch (firstItem) {
                    case 0:
                        if (bannerPausedByScroll) {
                            bannerPausedByScroll = false;
                            bannerResumable = true;
                            // Autoplay is only stopped or restarted when the banner holds exactly
                            // one item; with several items the flags still flip but autoplay is
                            // left alone.
                            if (banner.getItemCount() != 1) {
                                return;
                            }
                            banner.startAutoPlay();
                        }
                        break;
                    case 1:
                        if (!bannerResumable) {
                            return;
                        } else {
                            // Flags flip before the item-count check so the next case 1 callback
                            // returns at once.
                            bannerPausedByScroll = true;
                            bannerResumable = false;
                            if (banner.getItemCount() != 1) {
                                return;
                            }
                            banner.stopAutoPlay();
                        }
                        break;
                }
            }
        });

        productAdapter.setListener(new HomeLoanAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A click on an empty list does not arm the guide.
                if (productList != null && productList.size() > 0) {
                    needShowGuide = true;
                }
            }
        });
    }

    private void loadActivityEntries() {
        // A null list leaves the activity view as it was; errors are ignored.
        ApiRequests2.getPopupWindows(getContext(), 1, 2, new DefaultCallback<List<PopWindowEntity>>() {
            @Override
            public void onSucceed(Context context, List<PopWindowEntity> popWindowEntities) {
                if (popWindowEntities != null) {
                    mHomeActivityView.setDatas(popWindowEntities, HomeActivityView.homePageTag);
                }
            }

            @Override
            public void onError(String code) {

            }
        });
    }

    private void startAnimations() {
        // Bounce starts 500 ms after the flash, so the two loops run out of phase.
        handler.postDelayed(bounceRunnable, 500);
        handler.post(flashRunnable);
    }

    private void loadCardBanner() {
        ApiRequests2.getBanners(getContext(), System.currentTimeMillis() + "", "11",
                new DefaultCallback<List<Slide>>() {
                    @Override
                    public void onSucceed(Context context, List<Slide> slides) {
                        // Only the first slide is shown; a null or empty list hides the card,
                        // while a null first slide leaves its visibility unchanged.
                        if (slides != null && slides.size() > 0) {
                            final Slide slide = slides.get(0);
                            if (slide != null) {
                                cardBanner.setVisibility(View.VISIBLE);
                                int paddingPx = SizeUtils.dp2px(15f);
                                ViewGroup.LayoutParams layoutParams = cardBanner.getLayoutParams();
                                // Width is the screen minus 15 dp on each side; height uses
                                // integer division, e.g. a 1080 px screen gives 1080 / 69 = 15,
                                // times 22 = 330 px.
                                layoutParams.width = ScreenUtils.getScreenWidth() - 2 * paddingPx;
                                layoutParams.height = ScreenUtils.getScreenWidth() / 69 * 22;
                                cardBanner.setLayoutParams(layoutParams);
                                ImageLoader.loadResizedImage(slide.image, cardBanner, R.drawable.transparent);
                                cardBanner.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        SensorsEventTracker.trackCardBannerClick(slide.title, slide.url);
                                        // isProduct 1 opens the product detail screen; any other
                                        // value opens the slide URL.
                                        if (slide.isProduct == 1) {
                                            SensorsEventTracker.trackCustH5ClickNoPosition(slide.productName, "首页卡片banner");
                                            LoanDetailActivity.start(getContext(), slide.productId, 0, slide.productName,
                                                    slide.productImg, slide.url, "", "");
                                        } else {
                                            AppUtils.openUrl(getContext(), slide.url);
                                        }
                                    }
                                });
                            }

                        } else {
                            cardBanner.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 加载倒计时
     */
    private void loadCountDown() {
        ApiRequests2.getCountDown(getContext(), new ResponseCallback<HomeCountDownBean>() {
            @Override
            public void onSucceed(Context context, HomeCountDownBean obj) {
                if (obj != null) {
                    // A zero or negative count leaves the previous text in place.
                    if (obj.nextCount > 0) {
                        proNumText.setText(obj.nextCount + "家");
                    }
                    if (obj.countDown > 0) { // 有倒计时
                        countDownLayout.setVisibility(View.VISIBLE);
                        newProLayout.setVisibility(View.GONE);
                        // Turns the remaining seconds into an end timestamp, e.g. countDown 90
                        // gives now + 90 000 ms.
                        countDownView.setTimes(new Date().getTime() + obj.countDown * 1000, true);
                    } else { // 显示最新口子图标
                        countDownLayout.setVisibility(View.GONE);
                        newProLayout.setVisibility(View.VISIBLE);
                        // Cleared first because onFinish and refreshAll reload this data, and
                        // re-adding would stack duplicate avatars.
                        newProLayout.removeAllViews();
                        if (obj.urlList != null && obj.urlList.size() > 0) {
                            for (int i = 0; i < obj.urlList.size(); i++) {
                                CircleImageView imageView = new CircleImageView(getContext());
                                // Every avatar is 32 dp square; all but the first get a -5 dp left
                                // margin so they overlap by 5 dp.
                                if (i == 0) {
                                    circleLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(getContext(), 32),
                                            CommonUtils.dp2px(getContext(), 32));
                                    circleLayoutParams.setMargins(0, 0, 0, 0);
                                } else {
                                    circleLayoutParams = new LinearLayout.LayoutParams(CommonUtils.dp2px(getContext(), 32),
                                            CommonUtils.dp2px(getContext(), 32));
                                    circleLayoutParams.setMargins(-CommonUtils.dp2px(getContext(), 5), 0, 0, 0);
                                }
                                imageView.setLayoutParams(circleLayoutParams);
                                imageView.setBorderColor(0xff16b5fc);
                                imageView.setBorderWidth(CommonUtils.dp2px(getContext(), 2));
                                ImageLoader.loadResizedImage(obj.urlList.get(i), imageView, R.drawable.transparent);
                                newProLayout.addView(imageView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Context context, String code) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    private void loadHhhCard() {
    }

    /**
     * 加载今日推荐页面
     */
    private void loadTodayRecommend() {
        Map<String, String> params = new HashMap<>();
        params.put("lableName", "今日推荐");
        params.put("phoneNum", UserSession.UserInfo.phoneNum);
        // Four items per page; a tv_change tap that goes past the last page lands here empty and
        // wraps to page 1.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "4");
        params.put("fourFlag", "1");
        params.put("accountId", UserSession.UserInfo.accountId);
        ApiRequests2.queryProductsByLabel(getContext(), params, new ResponseCallback<List<ProductMsgEntity>>() {
            @Override
            public void onSucceed(Context context, List<ProductMsgEntity> obj) {
                // Only a non-empty page replaces the row; an empty page leaves the previous row on
                // screen.
                if (obj != null && obj.size() > 0) {
                    HomeViewBinder.bindProductRow(getActivity(), platformLayout, obj);
                } else {
                    // Falling back only from pages above 1 stops the retry loop: an empty or
                    // failing page 1 ends the chain.
                    if (pageIndex > 1) {
                        pageIndex = 1;
                        loadTodayRecommend();
                    }
                }
            }

            @Override
            public void onError(Context context, String code) {
                // Same wrap as an empty result, e.g. a failed page 3 resets to 1 and loads it
                // once.
                if (pageIndex > 1) {
                    pageIndex = 1;
                    loadTodayRecommend();
                }
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * 从第一页加载推荐列表
     */
    private void loadFirstPage() {
        // A reset load always starts from page 1, so refreshAll and initView both replace the
        // list.
        pageIndexText = "1";
        loadRecommendProducts(getContext(), true, pageIndexText);
    }

    /**
     * 加载推荐列表
     */
    private void loadRecommendProducts(final Context context, final boolean reset, String pageIndex) {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("lableName", "今日推荐");
            params.put("phoneNum", UserSession.UserInfo.phoneNum);
            // The pageIndex parameter hides the field of the same name; this is the list page
            // text, not the recommend-row page.
            params.put("pageIndex", pageIndex);
            params.put("pageSize", "30");
            params.put("fourFlag", "3");
            params.put("accountId", UserSession.UserInfo.accountId);
            ApiRequests2.queryProductList(context, params, new ResponseCallback<ProductList>() {
                @Override
                public void onSucceed(Context context, ProductList obj) {
                     // Ends both spinners as soon as any response arrives, whether it was a
                     // refresh or a load-more.
                     if(mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    // On the last page the "more" footer appears and load-more is turned off; this
                    // runs before the list check, so it also happens when that last page has no
                    // rows.
                    if (obj != null && obj.currentPageIndex == obj.totalPageIndex) {
                        showMoreFooter(obj.noRecommendCount);
                    }
                    if (obj != null && !CollectionUtils.isNullOrEmpty(obj.list)) {
                        // A reset replaces the adapter contents; otherwise the page is appended to
                        // both productList and the adapter.
                        if (reset) {
                            productList = obj.list;
                            productAdapter.setData(obj.list);
                        } else {
                            // Guards an append that arrives before any reset has set productList.
                            if (productList == null) {
                                productList = new ArrayList<>();
                            }
                            productList.addAll(obj.list);
                            productAdapter.appendData(obj.list);
                        }
                    } else {
                        // An empty first page clears the list; an empty later page only stops
                        // further load-more.
                        if (reset) {
                            if (productList != null) {
                                productList.clear();
                            }
                            productAdapter.clear();
                        } else {
                            setLoadMoreEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(Context context, String code) {
                    if(mRefreshLayout != null) {
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                    // A failed reset empties the list; a failed load-more lowers pageIndexText so
                    // the next pull asks for the same page again.
                    if (reset) {
                        productAdapter.clear();
                    } else if (Integer.parseInt(pageIndexText) > 1) {
                        pageIndexText = (Integer.parseInt(pageIndexText) - 1) + "";
                    }
                }

                @Override
                public void onFinished(Context context) {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 显示更多标识
     */
    private void showMoreFooter(int count) {
        try {
            // Load-more is disabled because the footer marks the end of the list.
            setLoadMoreEnabled(false);
            TextView textView = (TextView) footerView.findViewById(R.id.tv_more);
            // The count is put into the string resource's format argument and the result is parsed
            // as HTML.
            textView.setText(Html.fromHtml(getString(R.string.home_product_list_more, count)));
            // The footer is added only once, however many times the last page is loaded.
            if (mProductLv.getFooterViewsCount() == 0) {
                mProductLv.addFooterView(footerView);
            }
        } catch (Exception e) {
        }
    }

    private void setLoadMoreEnabled(boolean enabled) {
        if (mRefreshLayout != null) {
            // Any running load-more spinner is closed before the switch changes.
            mRefreshLayout.finishLoadMore();
            mRefreshLayout.setEnableLoadMore(enabled);
        }
    }

    /**
     * 刷新加载页面
     */
    public void refreshAll() {
        // Reloads each header part in the same order as initView, then the recommend row at its
        // current pageIndex and the list from page 1.
        HomeBannerHelper.loadBanners(banner);
        HomeBannerHelper.loadLoanZones(topTabs);
        loadCountDown();
        if (!SpUtils.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
            loadHhhCard();
        }
        loadCardBanner();
        loadTodayRecommend();
        loadFirstPage();
        // Restarts the rolling tips with fresh content.
        if (tipsHelper != null) {
            tipsHelper.start(getContext());
        }
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name. The
     * registration happens in initView.
     */
    public void onEventMainThread(EventDefinitions.EventMessage event) {
        if (event == null) {
            return;
        }
        // Reloads the HHH card only for code 101, and only while it has not been closed.
        if (event.type.equals("HhhCardRefresh") && event.code == 101) {
            if (!SpUtils.getBoolean(getContext(), "HHH_CARD_IS_CLOSED", false)) {
                loadHhhCard();
            }
        }

        // Code 102 stops banner autoplay at once; code 103 waits two seconds and restarts it only
        // when there are more than one item.
        if (event.type.equals("HomeBannerState")) {
            if (event.code == 102) {
                banner.stopAutoPlay();
            } else if (event.code == 103) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (banner.getItemCount() > 1) {
                            banner.setCanAutoPlay(false);
                            banner.startAutoPlay();
                        }
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            browseEndTime = System.currentTimeMillis();
            // Only stays longer than one second are reported, in whole seconds, e.g. 4 500 ms is
            // sent as 4.
            if (browseEndTime - browseStartTime > 1000) {
                SensorsEventTracker.trackBottomStayTime("首页", (browseEndTime - browseStartTime) / 1000);
            }
        } else {
            browseStartTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onDestroyView() {
        // Removing both runnables ends the self-reposting loops, which would otherwise keep
        // animating views that no longer exist.
        handler.removeCallbacks(bounceRunnable);
        handler.removeCallbacks(flashRunnable);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so returning from a product screen after an item click can show
        // the guide.
        if (needShowGuide) {
            showBrowseGuide();
        }
    }

    private void showBrowseGuide() {
        // The guide dialog is shown only while the stored showed_guide_mine flag is false.
        if (!SPUtils.getInstance().getBoolean("showed_guide_mine", false)) {
            HomeBrowseGuideDialog.newInstance(1).show(getChildFragmentManager());
        }
    }

    @Override
    public void onTick(String s) {
        // Expects at least four comma-separated parts, one per LED digit view; fewer parts would
        // throw ArrayIndexOutOfBoundsException.
        String[] times = s.split(",");
        date01.setText(times[0]);
        date02.setText(times[1]);
        date03.setText(times[2]);
        date04.setText(times[3]);
    }

    @Override
    public void onFinish() {
        // When the countdown ends the data is reloaded, which either sets a new end time or
        // switches to the avatar row.
        loadCountDown();
    }
}

/*
 * Runs the app's bottom-tab home screen: it fetches the tab configuration from the server, places
 * five tab buttons into fixed slots, and opens each tab's fragment in a FragmentHostTabGroup. As
 * the user switches tabs, it keeps badges, icons and per-tab popups in step. onCreate does
 * session, tracking and analytics setup; the views and tabs are built only when onComplete fires,
 * and that also starts the app-update check and the hot-patch check. The update check always ends
 * in the banner popup, which in turn may lead to the login or startup popup. EventBus messages and
 * new intents switch tabs from outside, and leaving by the back key takes two presses within two
 * seconds.
 */
package com.garrolia.dkw.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commonlibrary.update.PatchUpdater;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.tab.BaseTabGroup;
import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.bumptech.glide.Glide;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.fragment.BlueExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.ExamineFragment;
import com.garrolia.dkw.activity.bbs.fragment.HomeClassifyFragment;
import com.garrolia.dkw.activity.bbs.fragment.YellowExamineFragment;
import com.garrolia.dkw.activity.hfivetab.H5TabFragment;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragment;
import com.garrolia.dkw.activity.marketpackage.purpleaccount.PurpleExamineFragment;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.application.SessionHelper;
import com.garrolia.dkw.config.AppConstants;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.BottomIcon;
import com.garrolia.dkw.entity.CountMsgBean;
import com.garrolia.dkw.entity.HomePagePoppupWindowEntity;
import com.garrolia.dkw.entity.Patch;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.SwitchEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.UpdateEntity;
import com.garrolia.dkw.hotfix.ApplicationDelegate;
import com.garrolia.dkw.hotfix.listener.MyPatchListener;
import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.garrolia.dkw.hotfix.utils.ApplicationContext;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions.BbsEvent;
import com.garrolia.dkw.util.EventDefinitions.EventMessage;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.LogUtil2;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.views.fragment.HomeNewFragment;
import com.garrolia.dkw.views.fragment.UserCenterFragment;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.garrolia.dkw.browser.UrlParams;
import com.garrolia.dkw.browser.UrlParser;
import com.tencent.open.utils.Global;
import com.tencent.tinker.lib.tinker.Tinker;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app的主界面
 */
public class MainActivity extends AppCompatActivity implements PatchUpdater.PatchUpdateListener, ActivityCallbacks.Callback {


    /**
     * Icon URLs for the middle tab, unselected and selected; hasSavedMidTab reloads both from
     * preferences every time it runs.
     */
    private String midIcon;
    private String midIconSelect;
    /**
     * Set by openTab when a new middle-tab link is stored; the tab-change listener clears it and
     * loads midUrl into the H5TabFragment the next time the middle tab is shown.
     */
    private boolean midNeedsRefresh;
    //首页,借款超市,中间横幅,论坛,我的
    private boolean[] tabLoaded = new boolean[]{true, false, false, false, false};//记录对应tab是否加载过
    /**
     * True from a first back press until exitHandler's delayed message arrives two seconds later;
     * a second press inside that window falls through to the default back handling.
     */
    private boolean backPressed = false;
    /**
     * Created on the activity's thread, so the delayed message posted by onKeyDown is handled
     * there and simply re-arms the two-press exit.
     */
    private Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            backPressed = false;
        }
    };
    /**
     * Last campaign entity passed to showPopup.
     */
    private HomePagePoppupWindowEntity popupEntity = null;
    private FragmentHostTabGroup tabGroup;
    /**
     * Server tab configuration, sorted by loadBottomIcons; tab-group positions index into it, so
     * position i uses bottomIcons.get(i). It stays empty until that request succeeds.
     */
    private List<BottomIcon> bottomIcons = new ArrayList<>();
    /**
     * Badge on the tools tab, shared by the update dot, the message count and the 999 event, so
     * whichever of these runs last sets what it shows.
     */
    private TextView redHotView;
    private ImageView loanIconView;
    private ImageView productIconView;
    private ImageView midIconView;
    private ImageView strategyIconView;
    private ImageView meIconView;
    private TextView loanTextView;
    private TextView productTextView;
    private TextView discoveryTextView;
    private TextView messageNumView;
    private TextView strategyTextView;
    private RelativeLayout refreshRoot;
    private RelativeLayout strategyRoot;
    private TextView badgeNumView;// 角标
    private Animation refreshAnimation; // 旋转动画
    /**
     * True when the community tab's config state is anything but 1; selecting that tab then shows
     * a maintenance dialog whose confirm button returns to tab 0.
     */
    private boolean showBbsDialog;
    // 中间tab的链接和图标的存储key
    private final String midUrlKey;
    private final String midIconKey;
    private final String midIconSelectKey;
    private String midUrl;

    /**
     * Hidden only when loadBottomIcons has built the tabs; if that request fails or returns
     * nothing it stays on screen.
     */
    private ConstraintLayout loadingRoot; //    主界面等待棒
    private ImageView loadingIcon;
    /**
     * A 1x1 web view attached to the decor view to load ServerConfig.preloadUrl early; onDestroy
     * clears and destroys it.
     */
    private AdvancedWebView hiddenWebView;

    /**
     * The five tab slots in screen order; a BottomIcon's 1-based iconPosition picks the slot its
     * view is added to.
     */
    private List<LinearLayout> tabContainers = new ArrayList<>();
    private LinearLayout homeTab;
    private LinearLayout productTab;
    private LinearLayout midTab;
    private LinearLayout bbsTab;
    private LinearLayout meTab;
    /**
     * Each tab's content view is inflated once and attached to the slot the server chooses, so a
     * tab type can appear at any screen position.
     */
    private View homeTabView;
    private View productTabView;
    private View midTabView;
    private View bbsTabView;
    private View toolsTabView;
    /**
     * Looked up in loadBottomIcons after the tab group is set up; null before that.
     */
    private LinearLayout tabsContainer;

    /**
     * Same object as this, set in onCreate and used as the context for dialogs, requests and patch
     * loading started from callbacks.
     */
    private Activity hostActivity;

    /**
     * Last page selected in a popup dialog's pager; onResume moves DialogHelper.popViewPager back
     * to it.
     */
    private int pendingTabItem;

    // 补丁更新
    private String patchVersion;
    /**
     * Set by downloadSuccess; together with patchListener it makes onPause start patching.
     */
    private String patchPath;
    private boolean tinkerLoaded;
    private boolean tinkerInstalled;
    private MyPatchListener patchListener;

    //手势识别
    private GestureDetector gestureDetector;
    /**
     * Y coordinate of the latest down event, recorded by TouchGestureListener for every touch the
     * activity dispatches.
     */
    public int touchY = 0;
    private CallbackRunner activityHelper;

    /**
     * Counts openTab calls since loadBottomIcons last reset it; the fourth call picks the initial
     * tab.
     */
    private int tabSwitchCount;

    public static boolean isStarted = false;
    /**
     * 1 from onCreate until onDestroy, 0 otherwise.
     */
    public static int appAlive = 0;

    /**
     * onResume consumes this once: it clears the flag and runs handleLoginPopup.
     */
    public static boolean pendingLoginCheck;

    /**
     * The preference keys are final fields, so they are assigned here.
     */
    public MainActivity() {
        midUrlKey = "main_mid_url";
        midIconKey = "main_mid_icon";
        midIconSelectKey = "main_mid_icon_select";
    }

    /**
     * Shows the fragment for a tab type (the config's preIconName, 1 to 5) in the tab group;
     * loadBottomIcons calls it once per configured icon. Case 3 also stores a changed middle-tab
     * link and icons. After the fourth call it chooses which tab bar is visible and the starting
     * tab, so with five icons this happens before the fifth icon's tab is opened.
     */
    private void openTab(int tabIndex, String tabUrl, String defaultIcon, String selectedIcon) {
        tabSwitchCount++;
        switch (tabIndex) {
            case 1: //首页
                tabGroup.showFragment(HomeNewFragment.class, null);
                break;
            case 2://借款超市
                tabGroup.showFragment(HomeLoanProductFragment.class, null);
                break;
            case 3: //中间横幅
                // Only a link that differs from the stored one is saved; if it is a valid
                // BrowserLauncher URL, its "url" parameter replaces it before it is written with
                // both icons and the refresh flag is set.
                if (!TextUtils.equals(tabUrl, midUrl)) {
                    if (BrowserLauncher.isValidUrl(tabUrl)) {
                        UrlParams urlParser = UrlParser.parse(tabUrl);
                        tabUrl = urlParser.get("url");
                    }
                    SpUtils.put(this, "main_mid_url", tabUrl);
                    SpUtils.put(this, "main_mid_icon", defaultIcon);
                    SpUtils.put(this, "main_mid_icon_select", selectedIcon);
                    midIcon = defaultIcon;
                    midIconSelect = selectedIcon;
                    midUrl = tabUrl;
                    midNeedsRefresh = true;
                    // When the middle tab (position 2) is current, only its selected icon is
                    // reloaded and the method returns here, so this call shows no fragment and
                    // skips the tab-count check.
                    if (tabGroup.getCurrentPosition() == 2) {
                        ImageLoader.loadResizedImage(selectedIcon, midIconView, 0);
                        return;
                    } else {
                        ImageLoader.loadResizedImage(defaultIcon, midIconView, 0);
                    }
                }
                // hasSavedMidTab refreshes midUrl and midIcon from preferences; if any of the
                // three saved values is empty, the built-in selector drawable and
                // ServerConfig.makeMoneyUrl are used instead.
                if (hasSavedMidTab()) {
                    ImageLoader.loadResizedImage(midIcon, midIconView, 0);
                    tabUrl = midUrl;
                } else {
                    midIconView.setImageResource(R.drawable.tab_h5_selector);
                    tabUrl = ServerConfig.makeMoneyUrl;
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", tabUrl);
                tabGroup.showFragment(H5TabFragment.class, bundle);
                break;
            case 4: //社区
                if (UserSession.firstLaunch) {
                    // communityMode is the constant "2", so on first launch this switch shows
                    // YellowExamineFragment.
                    String communityMode = "2";
                    switch (Integer.parseInt(communityMode)) {
                        case 1:
                            tabGroup.showFragment(ExamineFragment.class, null);
                            break;
                        case 2:
                            tabGroup.showFragment(YellowExamineFragment.class, null);
                            break;
                        case 3:
                            tabGroup.showFragment(BlueExamineFragment.class, null);
                            break;
                        case 4:
                            tabGroup.showFragment(PurpleExamineFragment.class, null);
                            break;
                    }
                } else {
                    tabGroup.showFragment(HomeClassifyFragment.class, null);
                }
                break;
            case 5: //我的
                tabGroup.showFragment(UserCenterFragment.class, null);
                break;
        }
        // On the fourth call, first launch shows the tab group's own bar, hides the custom tabs
        // and selects position 3; otherwise it shows the custom tabs and selects position 0.
        if (tabSwitchCount == 4) {
            if (UserSession.firstLaunch) {
                tabGroup.setTabBarVisiable(true);
                tabsContainer.setVisibility(View.GONE);
                selectTab(3);
            } else {
                tabGroup.setTabBarVisiable(false);
                tabsContainer.setVisibility(View.VISIBLE);
                selectTab(0);
            }
        }
    }

    /**
     * A count above 9 gets a 24dp badge, otherwise 16dp; e.g. 7 gives 16dp, while 12, or 150 shown
     * as "99+", gives 24dp.
     */
    private void setBadgeWidth(TextView infoHot, int num) {
        ViewGroup.LayoutParams textLp = infoHot.getLayoutParams();
        if (num > 9) {
            textLp.width = ClickUtil.dpToPx(this, 24);
        } else {
            textLp.width = ClickUtil.dpToPx(this, 16);
        }
        infoHot.setLayoutParams(textLp);
    }

    /**
     * Shows the campaign dialog for the entity. A link click dismisses it, reports a hit when
     * activityId is set (the result is ignored), and opens LoanDetailActivity for the clicked
     * product id and name.
     */
    private void showPopup(final HomePagePoppupWindowEntity entity) {
        this.popupEntity = entity;
        Dialog dialog = DialogHelper.showCampaignDialog(this, this.popupEntity, new DialogHelper.LinkListener() {
            @Override
            public void onLinkDismiss(Dialog dialog) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onLinkClick(Dialog dialog, String productId, String productName) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (!TextUtils.isEmpty(entity.activityId)) {
                    ApiRequests2.updateActivityHitCount(MainActivity.this, entity.activityId, new ResponseCallback<String>() {
                        @Override
                        public void onSucceed(Context context, String data) {

                        }

                        @Override
                        public void onError(Context context, String message) {

                        }

                        @Override
                        public void onFinished(Context context) {

                        }
                    });
                }
                // hostActivity is used here because this runs inside the listener, where this is
                // not the activity.
                LoanDetailActivity.start(hostActivity, productId, 0, productName, "", "", "", "");
            }
        });
        dialog.show();
    }

    /**
     * 更新底部icon
     *
     * @param pos
     */
    private void updateTabIcons(int pos) {
        // Does nothing unless all three middle-tab values are saved. Otherwise it gives position
        // pos its selected image and every other position its normal image, which needs at least
        // five config entries. The view each image goes to is chosen by that entry's tab type, not
        // by position.
        if (!hasSavedMidTab())
            return;
        if (pos == 0) {
            selectTabIcon(0);
        } else {
            resetTabIcon(0);
        }
        if (pos == 1) {
            selectTabIcon(1);
        } else {
            resetTabIcon(1);
        }
        if (pos == 2) {
            selectTabIcon(2);
        } else {
            resetTabIcon(2);
        }
        if (pos == 3) {
            selectTabIcon(3);
        } else {
            resetTabIcon(3);
        }
        if (pos == 4) {
            selectTabIcon(4);
        } else {
            resetTabIcon(4);
        }
    }

    /**
     * Maps the entry's tab type to its icon view and loads the selected image aftIconImg; types
     * outside 1 to 5 change nothing.
     */
    private void selectTabIcon(int position) {
        switch (bottomIcons.get(position).preIconName) {
            case 1:
                ImageLoader.loadResizedImage(bottomIcons.get(position).aftIconImg, loanIconView, 0);
                break;
            case 2:
                ImageLoader.loadResizedImage(bottomIcons.get(position).aftIconImg, productIconView, 0);
                break;
            case 3:
                ImageLoader.loadResizedImage(bottomIcons.get(position).aftIconImg, midIconView, 0);
                break;
            case 4:
                ImageLoader.loadResizedImage(bottomIcons.get(position).aftIconImg, strategyIconView, 0);
                break;
            case 5:
                ImageLoader.loadResizedImage(bottomIcons.get(position).aftIconImg, meIconView, 0);
                break;
        }
    }

    /**
     * Same mapping as selectTabIcon, but loads the unselected image preIconImg.
     */
    private void resetTabIcon(int position) {
        switch (bottomIcons.get(position).preIconName) {
            case 1:
                ImageLoader.loadResizedImage(bottomIcons.get(position).preIconImg, loanIconView, 0);
                break;
            case 2:
                ImageLoader.loadResizedImage(bottomIcons.get(position).preIconImg, productIconView, 0);
                break;
            case 3:
                ImageLoader.loadResizedImage(bottomIcons.get(position).preIconImg, midIconView, 0);
                break;
            case 4:
                ImageLoader.loadResizedImage(bottomIcons.get(position).preIconImg, strategyIconView, 0);
                break;
            case 5:
                ImageLoader.loadResizedImage(bottomIcons.get(position).preIconImg, meIconView, 0);
                break;
        }
    }

    /**
     * Refreshes the message and community counts on every switch. Index 0 returns before the
     * status bar is reapplied, and index 3 also requests the user code.
     */
    private void onTabChanged(int index) {
        loadMsgCount();
        loadBbsCount();
        switch (index) {
            case 0://首页tab处理
                return;
            default:
                break;
            case 3: //论坛
                loadUserCode();
                break;
        }
        StatusBarUtil.applyStatusBar(this, 0, null);
    }

    /**
     * Loads the session only when no account id is in memory, so a session that is already set is
     * kept.
     */
    private void initUserSession() {
        if (TextUtils.isEmpty(UserSession.userInfo.accountId)) {
            UserSession.initSession(this);
        }
    }

    /**
     * Overwrites midUrl, midIcon and midIconSelect with the saved values, using "" when absent,
     * and returns true only when all three are non-empty.
     */
    private boolean hasSavedMidTab() {
        midUrl = SpUtils.get(this, midUrlKey, "");
        midIcon = SpUtils.get(this, midIconKey, "");
        midIconSelect = SpUtils.get(this, midIconSelectKey, "");

        if (TextUtils.isEmpty(midUrl)
                || TextUtils.isEmpty(midIcon)
                || TextUtils.isEmpty(midIconSelect)) {
            return false;
        }
        return true;
    }

    /**
     * Must run after setContentView. The bottom-icon request is issued before the sub-views of the
     * inflated tab layouts are looked up; its success callback uses those views, which are
     * assigned right after the call.
     */
    private void initViews() {
        tabGroup = (FragmentHostTabGroup) findViewById(R.id.main_tabgroup1);
        homeTab = findViewById(R.id.ll_home);
        productTab = findViewById(R.id.ll_product);
        midTab = findViewById(R.id.ll_mid);
        bbsTab = findViewById(R.id.ll_bbs);
        meTab = findViewById(R.id.ll_me);

        tabContainers.add(homeTab);
        tabContainers.add(productTab);
        tabContainers.add(midTab);
        tabContainers.add(bbsTab);
        tabContainers.add(meTab);

        homeTabView = View.inflate(this, R.layout.tab_home_layout, null);
        productTabView = View.inflate(this, R.layout.tab_product_layout, null);
        midTabView = View.inflate(this, R.layout.tab_middle_layout, null);
        bbsTabView = View.inflate(this, R.layout.tab_bbs_layout, null);
        toolsTabView = View.inflate(this, R.layout.tab_tools_layout, null);
        // In debug mode both the middle slot and the middle tab view are hidden.
        if (AppUtils.isDebugMode()) {
            midTabView.setVisibility(View.GONE);
            midTab.setVisibility(View.GONE);
        }

        loadBottomIcons();

        redHotView = (TextView) toolsTabView.findViewById(R.id.redHot);
        messageNumView = (TextView) bbsTabView.findViewById(R.id.tv_message_num);
        strategyRoot = (RelativeLayout) bbsTabView.findViewById(R.id.root_strategy);
        refreshRoot = (RelativeLayout) bbsTabView.findViewById(R.id.root_refresh);
        badgeNumView = (TextView) bbsTabView.findViewById(R.id.tv_num);

        midIconView = (ImageView) midTabView.findViewById(R.id.main_middle);

        loanIconView = (ImageView) homeTabView.findViewById(R.id.iv_loan);
        productIconView = (ImageView) productTabView.findViewById(R.id.iv_product);
        strategyIconView = (ImageView) bbsTabView.findViewById(R.id.iv_strategy);
        meIconView = (ImageView) toolsTabView.findViewById(R.id.iv_me);

        loanTextView = (TextView) homeTabView.findViewById(R.id.tv_loan);
        productTextView = (TextView) productTabView.findViewById(R.id.tv_loan_product);
        strategyTextView = (TextView) bbsTabView.findViewById(R.id.tv_strategy);
        discoveryTextView = (TextView) toolsTabView.findViewById(R.id.tv_discovery);

        // 如果升级提示没有取消则显示小圆点提示
        String isNeedUpdateTips = SpUtils.get(AppApplication.getInstance(), "isNeedUpdateTips", "0");
        if (!TextUtils.isEmpty(isNeedUpdateTips)) {
            if (TextUtils.equals("1", isNeedUpdateTips)) {
                redHotView.setVisibility(View.VISIBLE);
            } else {
                redHotView.setVisibility(View.GONE);
            }
        }

        //预加载网页
        hiddenWebView = new AdvancedWebView(this);
        // A 1x1 size keeps the preloading view from taking visible space on the decor view.
        FrameLayout.LayoutParams webviewLp = new FrameLayout.LayoutParams(1, 1);
        hiddenWebView.loadUrl(ServerConfig.preloadUrl);
        ((FrameLayout) getWindow().getDecorView()).addView(hiddenWebView, webviewLp);


        // index is the tab-group position, while tabIndex is the zero-based tab type (preIconName
        // - 1); tabLoaded and every branch below go by type. For example, a community icon placed
        // at position 1 with preIconName 4 gives tabIndex 3.
        tabGroup.setOnTabChangeListener(new BaseTabGroup.OnTabChangeListener() {
            @Override
            public void onTabChange(final int index) {
                BottomIcon currentIconEntity = bottomIcons.get(index);
                final int tabIndex = currentIconEntity.preIconName - 1;
                // On the first visit to each type, its popups for page tabIndex+1 are fetched
                // unless this is the first launch, and ignoreStatus is reported either way. Home
                // starts as loaded, so its popups come from showBannerPopups instead.
                if (tabLoaded[tabIndex] == false) {
                    tabLoaded[tabIndex] = true;
                    if (!UserSession.firstLaunch) {
                        ApiRequests2.getPopupWindowsDefault(MainActivity.this, tabIndex + 1, new DefaultCallback<List<PopWindowEntity>>() {

                            @Override
                            public void onSucceed(Context context, List<PopWindowEntity> data) {
                                // A community tab whose config state is 2 gets no popup.
                                if (tabIndex == 3 && bottomIcons.get(index).state == 2) {
                                    return;
                                }
                                DialogHelper.showPopWindowDialog(context, data, tabIndex + 1, new DialogHelper.PageChangeListener() {

                                    @Override
                                    public void onPageSelected2(int position) {
                                        pendingTabItem = position;
                                    }
                                });
                            }
                        });
                    }
                    ApiRequests2.ignoreStatus(MainActivity.this, tabIndex + 1);
                }

                ApiRequests2.refreshProductMonitor(com.tencent.open.utils.Global.getContext());
                updateTabIcons(index);

                if (tabIndex == 0) {    // 首页
                    // The home bottom click is tracked only when the current fragment really is
                    // HomeNewFragment.
                    if (tabGroup.getCurrentFragment() instanceof HomeNewFragment) {
                        HomeNewFragment homeFragment = ((HomeNewFragment) tabGroup.getCurrentFragment());

                        String pageId = "首页";
                        SensorsEventTracker.trackBottomClick(pageId);
                    }
                } else if (tabIndex == 1) {
                    // The loan-list switch saves a tracker with area 2 and index 15 before sending
                    // the bottom-click event.
                    TrackerEntity trackerEntity = TrackerUtil.createTracker(MainActivity.this, "xulu://index.guanjia.com");
                    trackerEntity.areaId = "2";
                    trackerEntity.index = "15";
                    TrackerUtil.saveTracker(MainActivity.this, trackerEntity);
                    SensorsEventTracker.trackBottomClick("贷款大全");
                }
                EventBus.getDefault().post(new EventMessage("MainFragment", 1));
                onTabChanged(tabIndex);
                if (tabIndex == 3) { // 论坛
                    strategyRoot.setVisibility(View.GONE);
                    refreshRoot.setVisibility(View.VISIBLE);
                    strategyTextView.setText(getResources().getString(R.string.refresh));
                    SensorsEventTracker.trackBottomClick("社区");
                    if (showBbsDialog) {
                        DialogHelper.showWeihuDialog(MainActivity.this, new DialogHelper.ConfirmListener() {
                            @Override
                            public void onConfirm() {
                                selectTab(0);
                            }
                        }).show();
                    }
                } else {
                    strategyRoot.setVisibility(View.VISIBLE);
                    refreshRoot.setVisibility(View.GONE);
                    // The community label is restored from config position 3, or falls back to
                    // "社区" when there are fewer than four entries.
                    strategyTextView.setText(bottomIcons == null || bottomIcons.size() <= 3 ? "社区" : bottomIcons.get(3).iconName);
                }
                if (tabIndex == 2) { //活动
                    // The flag set by openTab is consumed here: the current fragment is cast to
                    // H5TabFragment and given the newly stored midUrl.
                    if (midNeedsRefresh) {
                        midNeedsRefresh = false;
                        H5TabFragment fragment = (H5TabFragment) tabGroup.getCurrentFragment();
                        fragment.loadNewUrl(midUrl);
                    }
                    SensorsEventTracker.trackBottomClick("活动");
                }
                if (tabIndex == 4) { // 工具
                    SensorsEventTracker.trackBottomClick("工具");
                }

                // Push is re-initialised on every tab switch.
                PushHelper.getInstance().initPush(MainActivity.this);
            }
        });
        // The refresh button rotates its icon 0 to 359 degrees about its centre for 387ms,
        // repeated 3 times (4 runs, about 1548ms), then posts a REFRESH EventMessage for
        // subscribers.
        refreshRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                LinearInterpolator lin = new LinearInterpolator();
                refreshAnimation.setInterpolator(lin);
                refreshAnimation.setDuration(387);
                refreshAnimation.setRepeatCount(3);//循环次数
                refreshAnimation.setFillAfter(true);
                // 开始动画
                if (refreshAnimation != null) {
                    findViewById(R.id.iv_refresh).startAnimation(refreshAnimation);
                }
                EventBus.getDefault().post(new EventMessage("REFRESH"));
            }
        });

        // The update and patch checks start only after the views and listeners exist.
        checkUpdateIfNeeded();

        checkPatch();
    }

    /**
     * A positive total shows the number on redHotView with a width matched to its digits; zero or
     * less hides it.
     */
    private void loadMsgCount() {
        ApiRequests2.getMsgCount(Global.getContext(), new ResponseCallback<CountMsgBean>() {
            @Override
            public void onSucceed(Context context, CountMsgBean data) {
                if (data.totalCount > 0) {
                    setBadgeWidth(redHotView, data.totalCount);
                    redHotView.setVisibility(View.VISIBLE);
                    redHotView.setText(String.valueOf(data.totalCount));
                } else {
                    redHotView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(Context context, String message) {

            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * A null result, an empty count or "0" hides both community badges. Otherwise both get a
     * matching width and show the count, capped as "99+", so "42" shows 42 and "150" shows 99+. A
     * BbsEvent is posted with the data, or with null on error.
     */
    private void loadBbsCount() {
        ApiRequests2.getUnreadSum(this, UserSession.userInfo.accountId, new ResponseCallback<BBS>() {
            @Override
            public void onSucceed(Context context, BBS data) {
                if (data == null || TextUtils.isEmpty(data.countNum) || TextUtils.equals("0", data.countNum)) { //等于0不显示
                    messageNumView.setVisibility(View.GONE);
                    badgeNumView.setVisibility(View.GONE);
                } else {
                    setBadgeWidth(messageNumView, Integer.parseInt(data.countNum));
                    setBadgeWidth(badgeNumView, Integer.parseInt(data.countNum));
                    messageNumView.setVisibility(View.VISIBLE);
                    badgeNumView.setVisibility(View.VISIBLE);
                    if (Integer.valueOf(data.countNum) > 99) {
                        messageNumView.setText("99+");
                        badgeNumView.setText("99+");
                    } else {
                        messageNumView.setText(data.countNum);
                        badgeNumView.setText(data.countNum);
                    }
                }
                EventBus.getDefault().post(new BbsEvent(data));
            }

            @Override
            public void onError(Context context, String message) {
                EventBus.getDefault().post(new BbsEvent(null));
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }


    /**
     * Reads Tinker's loaded and installed state, then asks the server for a patch for this version
     * name and channel. A download starts only when the patch's base version equals the running
     * versionName, its url is non-empty, and either Tinker is installed with no loaded patch
     * version or the loaded version differs. For example, loaded "3" against server "4" downloads,
     * while "4" against "4" only logs.
     */
    private void checkPatch() {
        tinkerLoaded = Tinker.with(ApplicationContext.context).isTinkerLoaded();
        tinkerInstalled = Tinker.with(ApplicationContext.context).isTinkerInstalled();
        final String versionName = AppUtils.getVersionName(this);
        String channel = AppUtils.getChannel(this);
        if (tinkerLoaded) {
            patchVersion = Tinker.with(ApplicationContext.context).getTinkerLoadResultIfPresent().packageConfig.get("patchVersion");
        }
        ApiRequests2.getAppVersionPatch(hostActivity, versionName, channel, new ResponseCallback<Patch>() {
            @Override
            public void onSucceed(Context context, Patch data) {
                if (data != null) {
                    if (!versionName.equals(data.baseVersionName) || TextUtils.isEmpty(data.url)) {
                        return;
                    }
                    // With no loaded version, Tinker installed leads to a download, while not
                    // installed falls to the "already fixed" log.
                    if ((tinkerInstalled && TextUtils.isEmpty(patchVersion)) || (patchVersion != null && !patchVersion.equals(data.patchVersion))) {
                        HotfixLogcat.log("current version has new patch, current version is " + patchVersion + " new version is " + data.patchVersion);
                        // The download runs off the main thread in PatchLoadRunnable; its outcome
                        // arrives through downloadSuccess or downloadError.
                        new Thread(new PatchLoadRunnable(hostActivity, data)).start();
                    } else {
                        HotfixLogcat.log("current version has patch,but already fixed");
                    }
                } else {
                    HotfixLogcat.log("current version don't have patch");
                }
            }

            @Override
            public void onError(Context context, String message) {

            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * 请求UserCode
     */
    private void loadUserCode() {
        // The checkAdmin response is stored in AppConstants.defaultValue; errors leave it
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession.userInfo.accountId);
        ApiRequests2.checkAdmin(Global.getContext(), params, new ResponseCallback<String>() {
            @Override
            public void onSucceed(Context context, String data) {
                LogUtil2.log("userCode==" + data);
                AppConstants.defaultValue = data;
            }

            @Override
            public void onError(Context context, String message) {
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }


    /**
     * 请求底部icon数据
     */
    private void loadBottomIcons() {

        ApiRequests2.getBottomIcons(this, new ResponseCallback<List<BottomIcon>>() {
            @Override
            public void onSucceed(Context context, List<BottomIcon> data) {
                if (data == null || data.size() <= 0) {
                    return;
                }
                tabSwitchCount = 0;
                bottomIcons = data;
                Collections.sort(bottomIcons);
                tabGroup.setupInFragment(0);
                tabsContainer = findViewById(android.R.id.tabs);
                for (BottomIcon entity : bottomIcons) {
                    if (entity.preIconName == 4) {
                        // Evaluated for the community entry only; see showBbsDialog.
                        showBbsDialog = entity.state != 1;
                    }
                    switch (entity.preIconName) {
                        case 1: //首页
                            // Home is given its selected image at once because it is the starting
                            // tab; the other types start with their unselected image.
                            tabContainers.get(entity.iconPosition - 1).addView(homeTabView);
                            ImageLoader.loadResizedImage(entity.aftIconImg, loanIconView, 0);
                            TextViewUtils.setText(loanTextView, entity.iconName);
                            break;
                        case 2: //借款超市
                            tabContainers.get(entity.iconPosition - 1).addView(productTabView);
                            ImageLoader.loadResizedImage(entity.preIconImg, productIconView, 0);
                            TextViewUtils.setText(productTextView, entity.iconName);
                            break;
                        case 3: //中间横幅
                            tabContainers.get(entity.iconPosition - 1).addView(midTabView);
                            ImageLoader.loadResizedImage(entity.preIconImg, midIconView, 0);
                            break;
                        case 4: //论坛
                            tabContainers.get(entity.iconPosition - 1).addView(bbsTabView);
                            ImageLoader.loadResizedImage(entity.preIconImg, strategyIconView, 0);
                            TextViewUtils.setText(strategyTextView, entity.iconName);
                            break;
                        case 5: //我的
                            tabContainers.get(entity.iconPosition - 1).addView(toolsTabView);
                            ImageLoader.loadResizedImage(entity.preIconImg, meIconView, 0);
                            TextViewUtils.setText(discoveryTextView, entity.iconName);
                            break;
                        default:
                            break;
                    }
                    openTab(entity.preIconName, entity.linkUrl, entity.preIconImg, entity.aftIconImg);
                }
                loadingRoot.setVisibility(View.GONE);
            }

            @Override
            public void onError(Context context, String message) {
                ToastUtil.showPrimary(message);
            }

            @Override
            public void onFinished(Context context) {

            }
        });

    }

    @Override
    public void onComplete() {
        initViews();
    }

    /**
     * Any exception from setCurrentTab is swallowed, so calls made before the tabs exist or with
     * an unknown index do nothing.
     */
    public void selectTab(int index) {
        try {
            tabGroup.setCurrentTab(index);
        } catch (Exception e) {
        }
    }

    public void handleLoginPopup() {
        // The first time ever (preference default true) the flag is stored as false and the
        // register popup is shown; every later call shows the startup popup.
        boolean isLoginFrist = SpUtils.get(hostActivity, "login_frist", true);
        if (isLoginFrist) {
            SpUtils.put(hostActivity, "login_frist", false);
            showRegisterPopup();
        } else {
            showStartupPopup();
        }
    }

    public void checkUpdateIfNeeded() {
        // On first launch the update check is skipped, and with it the banner and login popup
        // chain that follows it.
        if (!UserSession.firstLaunch)
            checkAppUpdate();
    }

    /**
     * Requests the "register" popup with the current time; it is shown only when activityId,
     * linkUrl, popImg and title are all non-empty.
     */
    public void showRegisterPopup() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        parameters.put("popType", "register");
        ApiRequests2.getHomePopups(this, parameters, new ResponseCallback<HomePagePoppupWindowEntity>() {
            @Override
            public void onSucceed(Context context, HomePagePoppupWindowEntity data) {
                if (TextUtils.isEmpty(data.activityId) || TextUtils.isEmpty(data.linkUrl) || TextUtils.isEmpty(data.popImg) || TextUtils.isEmpty(data.title)) {
                    return;
                }
                DialogHelper.showRegisterActivityDialog(hostActivity, data);
            }

            @Override
            public void onError(Context context, String message) {
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every dispatched touch passes through the detector first, so onDown records touchY even
        // when a child view consumes the event.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void downloadSuccess(String path) {
        patchPath = path;
        File file = new File(patchPath);
        if (file.canRead()) {
            patchListener = MyPatchListener.getInstance(hostActivity);
            patchListener.setPath(path);
            patchListener.initHotFixListener();
        }
    }

    @Override
    public void downloadError(String message) {
        HotfixLogcat.log("download error" + message);
    }

    /**
     * onDown returns true so the detector keeps following the gesture; flings are consumed without
     * doing anything.
     */
    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            touchY = (int) e.getY();
            return true;
        }

        /**
         * @param e1        手指开始触摸屏幕时的具体信息，类型是MotionEvent
         * @param e2        手指离开屏幕时的具体移动信息 ，类型是MotionEvent
         * @param velocityX x轴方向的移动速度,像素/s
         * @param velocityY y轴方向的移动速度,像素/s
         *
         * @return 返回true，表示事件得到正常消费
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    static class PatchLoadRunnable implements Runnable {
        /**
         * The weak reference keeps the worker thread from holding the activity; the context must
         * be a MainActivity, because run casts it and passes it as the update listener.
         */
        private WeakReference<Context> contextRef;
        private Patch patch;

        public PatchLoadRunnable(Context context, Patch patch) {
            this.patch = patch;
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void run() {
            MainActivity activity = (MainActivity) contextRef.get();
            PatchUpdater.getInstance().loadPatch(activity, patch.url, patch.encryption, activity);
        }
    }

    /**
     * Skipped on first launch. It fetches home-page popups (page 1); on error or an empty list it
     * moves on to handleLoginPopup, otherwise it shows them and posts HomeBannerState 102. So
     * login popups appear only when there are no banner popups.
     */
    public void showBannerPopups() {
        if (!UserSession.firstLaunch)
            ApiRequests2.getPopupWindowsDefault(this, 1, new DefaultCallback<List<PopWindowEntity>>() {

                @Override
                public void onError(String msg) {
                    handleLoginPopup();
                }

                @Override
                public void onSucceed(Context context, List<PopWindowEntity> data) {
                    if (data == null || data.size() <= 0) {
                        handleLoginPopup();
                    } else {
                        DialogHelper.showPopWindowDialog(context, data, 1,
                                new DialogHelper.PageChangeListener() {

                                    @Override
                                    public void onPageSelected2(int position) {
                                        pendingTabItem = position;
                                    }
                                });
                        EventBus.getDefault().post(new EventMessage("HomeBannerState", 102));
                    }
                }
            });

    }

    /**
     * Same request as showRegisterPopup but without popType; the result goes straight to
     * showPopup.
     */
    public void showStartupPopup() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("timestamp", String.valueOf(System.currentTimeMillis()));
        ApiRequests2.getHomePopups(this, parameters, new ResponseCallback<HomePagePoppupWindowEntity>() {
            @Override
            public void onSucceed(Context context, HomePagePoppupWindowEntity data) {
                showPopup(data);
            }

            @Override
            public void onError(Context context, String message) {
            }

            @Override
            public void onFinished(Context context) {

            }
        });
    }

    /**
     * Passes the session channel and app version to the runner; its completion leads to
     * onComplete.
     */
    public void initAnalytics() {
        String channel = UserSession.channel;
        String appVersion = AppUtils.getAppVersion();
        activityHelper.run(this, channel, appVersion);
    }


    /**
     * Requests update info of type "3" and offers the update only when the version names differ,
     * the build number is below the server code and a download URL is present. For example, build
     * 120 against code "121" with a URL prompts, while an empty code counts as 0 and never
     * prompts. Every path reaches showBannerPopups, either directly or through onUpdateDone.
     */
    public void checkAppUpdate() {
        ApiRequests2.getUpdate(this, "3", new ResponseCallback<UpdateEntity>() {
            @Override
            public void onSucceed(Context context, UpdateEntity data) {
                if (data != null) {
                    String curVersionName = AppUtils.getAppVersion();
                    int newVersionCode = -1;
                    int curVersionCode = AppUtils.getBuildNumber();
                    if (!TextUtils.isEmpty(data.code)) {
                        newVersionCode = Integer.parseInt(data.code);
                    } else {
                        newVersionCode = 0;
                    }
                    if (TextUtils.isEmpty(curVersionName) || TextUtils.equals(curVersionName, data.versionNumber) || curVersionCode >= newVersionCode || TextUtils.isEmpty(data.downloadUrl)) {
                        // 没有新版本时隐藏红点
                        SpUtils.put(getApplicationContext(), "isNeedUpdateTips", "0");
                        // Tag "0" with value 999 makes onEventMainThread hide redHotView.
                        EventBus.getDefault().post(new EventMessage("0", 999));
                        showBannerPopups();
                        return;
                    }
                    // Only "1" forces the update, and only an explicit "0" saves and posts the
                    // dot, so a forced update leaves the dot as it was.
                    boolean force = TextUtils.equals(data.forcedUpdate, "1");
                    PatchUpdater.getInstance().checkUpdate(MainActivity.this, force, data.changeDesc, newVersionCode, data.versionNumber, data.downloadUrl, data.md5, new PatchUpdater.UpdateCallback() {
                        @Override
                        public void onUpdateDone() {
                            showBannerPopups();
                        }
                    });
                    // 非强制更新时保存小圆点提示
                    if (!TextUtils.isEmpty(data.forcedUpdate) && TextUtils.equals("0", data.forcedUpdate)) {
                        SpUtils.put(getApplicationContext(), "isNeedUpdateTips", "1");
                        EventBus.getDefault().post(new EventMessage("1", 999));
                    }
                }else{
                    showBannerPopups();
                }

            }

            @Override
            public void onError(Context context, String message) {
                showBannerPopups();
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Analytics.ActivityResultUtil.handleResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServerConfig.applyEnvironment(this);
        //先初始化基本信息,因为下面要用到
        initUserSession();
        // No splash screen is in the app, so the launcher screen reports a notification click it
        // was started from (the app params are asked by the runner below, before the tabs).
        PushHelper.getInstance().handleLaunchIntent(this);

        // "isFirst" defaults to false, so the active tracker is saved once on the first run and
        // the flag is then set.
        if (!SpUtils.get(getApplication(), "isFirst", false)) {
            //活跃跟踪
            TrackerEntity trackerEntity1 = TrackerUtil.createTracker(this, "xulu://active.guanjia.com");
            TrackerUtil.saveTracker(this, trackerEntity1);
            SpUtils.put(this, "isFirst", true);
        }
        // A pending track is saved as a hot tracker and then reset, so it is recorded only once.
        if (TrackerUtil.hasPendingTrack(this)) {
            TrackerEntity trackerEntity = TrackerUtil.createTracker(this, "xulu://hot.guanjia.com");
            TrackerUtil.saveTracker(this, trackerEntity);
            TrackerUtil.resetTrack(this);
        }

        // Registered before any event can be posted and unregistered in onDestroy; this class
        // receives events through the onEventMainThread methods.
        EventBus.getDefault().register(this);
        MainActivity.appAlive = 1;
        hostActivity = this;
        setContentView(R.layout.activity_main);
        StatusBarUtil.applyStatusBar(this, 0, null);
        SessionHelper.newInstance().reset();
        //推送相关联
        PushHelper.getInstance().bindAlias2();
        activityHelper = new CallbackRunner(this);
        initAnalytics();
        // The true flag also covers fragments nested inside other fragments.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(ApplicationDelegate.getInstance().getmFragmentLifecycleCallbacks(), true);
        UserSession.appVersionCode = ClickUtil.getVersionCode(this);
        UserSession.screenWidth = ClickUtil.getScreenWidth(this);

        // Must exist before the first touch, since dispatchTouchEvent and onTouchEvent use it
        // without a null check.
        gestureDetector = new GestureDetector(this, new TouchGestureListener());


        loadingIcon = findViewById(R.id.main_loading_wait_iv_icon);
        loadingRoot = findViewById(R.id.main_loading_wait_cl_root);
        // The animated wait image loads through Glide and stays until loadBottomIcons hides
        // loadingRoot.
        Glide.with(this).load(R.drawable.main_loading_wait).into(loadingIcon);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MainActivity.appAlive = 0;
        if (hiddenWebView != null) {
            hiddenWebView.clearHistory();
            hiddenWebView.clearCache(true);

            ((FrameLayout) getWindow().getDecorView()).removeAllViews();
            hiddenWebView.destroy();
        }
    }

    /**
     * The EventBus naming delivers this on the main thread; it selects the tab and then runs the
     * same refresh as a tab switch.
     */
    public void onEventMainThread(SwitchEntity entity) {
        if (entity != null) {
            selectTab(entity.index);
            onTabChanged(entity.index);
        }
    }

    /**
     * Each check is independent: value 2 selects tab 1, "GoHomeFromPreview" with 1001 selects tab
     * 0, "ToMainFragment" selects tab value, and value 999 treats tag as a count. For example, tag
     * "5" gives a 16dp badge showing 5, while "0" hides it.
     */
    public void onEventMainThread(EventMessage message) {
        if (message == null) {
            return;
        }
        if (message.value == 2) { // 去借款超市
            selectTab(1);
        }
        // 从预览页面返回
        if (message.tag.equals("GoHomeFromPreview") && message.value == 1001) {
            selectTab(0);
        }
        if (message.tag.equals("ToMainFragment")) {
            selectTab(message.value);
        }
        if (message.value == 999) { // 底部菜单右上红点
            if (Integer.parseInt(message.tag) > 0) {
                setBadgeWidth(redHotView, Integer.parseInt(message.tag));
                redHotView.setVisibility(View.VISIBLE);
                redHotView.setText(message.tag);
            } else {
                redHotView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment fragment = tabGroup.getCurrentFragment();
            if (fragment instanceof H5TabFragment) {
                H5TabFragment x5Fragment = (H5TabFragment) fragment;
                if (null != x5Fragment) {
                    if (x5Fragment.handleBack(keyCode, event)) {
                        return true;
                    }
                }
            }
            exitHandler.removeMessages(0);
            exitHandler.sendEmptyMessageDelayed(0, 2000);
            if (!backPressed) {
                backPressed = true;
                ToastUtil.showPrimary(getString(R.string.back_confirm));
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ServerConfig.applyEnvironment(this);
        setIntent(intent);
        try {
            if (getIntent().getExtras() != null) {
                selectTab(Integer.parseInt(getIntent().getExtras().getString("index")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

        if (patchListener != null && patchPath != null) {
            HotfixLogcat.log("MainActivity onPause() invoked");
            MyPatchListener.getInstance(this).patching();
        }

    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 8908: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    dialServicePhone();
                } else {
                    Toast.makeText(this, getString(R.string.selector_permission_error), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (pendingLoginCheck) {
            pendingLoginCheck = false;
            handleLoginPopup();
        }
        loadBbsCount();
        loadMsgCount();
        PushHelper.getInstance().initPush(this);
        if (DialogHelper.popViewPager != null) {
            DialogHelper.popViewPager.setCurrentItem(pendingTabItem);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * ACTION_CALL needs CALL_PHONE; without it the method returns silently, so the caller must
     * request the permission first.
     */
    private void dialServicePhone() {
        final String telPhone = "400-000-0000";
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telPhone));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(intent);
    }

}

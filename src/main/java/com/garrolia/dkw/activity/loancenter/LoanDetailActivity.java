/*
 * Shows a loan product's detail screen: one non-swipeable tab that hosts a web fragment, a header
 * with the product logo and name, a row of up to five other product logos, and a share button.
 * start() opens the screen only when a login token exists. onCreate reads the extras, binds the
 * views, builds the pager and then sends requests for product detail, the latest products list, an
 * optional red envelope and points. The product detail response fills loanDetail, which the share
 * action later reads. The static fields source, applyProductId, applyProductName and pauseTime
 * outlive any one instance, and onDestroy clears them.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.fragment.LoanProductH5Fragment;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.preview.bean.LastBean;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.dialog.RedenvelopeDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.Srcdenvelope;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.garrolia.dkw.views.tablayout.listener.TabSelectListener;
import com.tencent.open.utils.Global;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LoanDetailActivity extends BaseActivity {

    public SlidingTabLayout tabLayout;
    /**
     * The pager's only page. initViewPager replaces it each time it runs, and onActivityResult
     * forwards results to it.
     */
    private LoanProductH5Fragment productFragment;
    private TabAdapter tabAdapter;
    private ViewPagerEx viewPager;
    /**
     * productId, productName, productLogoUrl, url and onclickUrl are set by parseIntent, and
     * initViewPager copies them into the fragment arguments, so parseIntent must run first.
     */
    private String productId;
    public String productName;
    private String productLogoUrl;
    private String url;
    private String onclickUrl;
    private CircleImageView productLogo;
    private TextView productNameText;
    private TextView shareView;
    private LinearLayout newProductLayout;
    /**
     * Reassigned for every logo added in loadNewProducts. It holds no state between logos.
     */
    private LinearLayout.LayoutParams logoLayoutParams;
    /**
     * Only its initial 0 is ever assigned in this class, so the first tab is always the one
     * selected.
     */
    private int currentTabIndex = 0;
    /**
     * Static, so the value passed to start() is still present when onCreate checks it. onDestroy
     * clears it.
     */
    private static String source = "";

    /**
     * Starts as an empty bean so the share path's checks see no details. It is replaced only when
     * a product detail response has at least one entry.
     */
    private LoanDetailBean loanDetail = new LoanDetailBean();

    /**
     * Opens the screen only when the session token is non-empty; otherwise it goes to login. Only
     * non-empty arguments become extras, so parseIntent leaves the matching fields unset when an
     * argument is missing.
     */
    public static void start(Context context, String productId, int tabType, String productName, String extraProductLogoUrl, String url, String onclickUrl, String source) {

        if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
            Intent intent = new Intent(context, LoanDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!TextUtils.isEmpty(productId)) {
                intent.putExtra("productId", productId);
                // In debug mode, a non-empty productId opens the preview activity instead and
                // returns before anything else is stored.
                if (AppUtils.isDebugMode()) {
                    LoanDetailPreviewActivity.start(context, productId, "收藏夹", "");
                    return;
                }
            }

            intent.putExtra("tabType", tabType);
            if (!TextUtils.isEmpty(productName)) {
                intent.putExtra("productName", productName);
            }
            if (!TextUtils.isEmpty(extraProductLogoUrl)) {
                intent.putExtra("extra_product_logo_url", extraProductLogoUrl);
            }
            if (!TextUtils.isEmpty(url)) {
                intent.putExtra("url", url);
            }
            if (!TextUtils.isEmpty(onclickUrl)) {
                intent.putExtra("onclick_url", onclickUrl);
            }
            // source is kept in a static field, not in the intent. An empty argument keeps
            // whatever value was stored before.
            if (!TextUtils.isEmpty(source)) {
                LoanDetailActivity.source = source;
            }
            context.startActivity(intent);
        } else {
            DialogHelper.navigateToLogin(context, null);
        }
    }

    /**
     * Accepts both "productId" and "product_id". "product_id" is read second, so it wins when both
     * are present. A field whose key is missing keeps its previous value, which matters when
     * onNewIntent calls this again.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            if (intent.hasExtra("productId")) {
                productId = intent.getStringExtra("productId");
            }
            if (intent.hasExtra("product_id")) {
                productId = intent.getStringExtra("product_id");
            }
            if (intent.hasExtra("productName")) {
                this.productName = intent.getStringExtra("productName");
            }
            if (intent.hasExtra("extra_product_logo_url")) {
                this.productLogoUrl = intent.getStringExtra("extra_product_logo_url");
            }
            if (intent.hasExtra("url")) {
                this.url = intent.getStringExtra("url");
            }
            if (intent.hasExtra("onclick_url")) {
                onclickUrl = intent.getStringExtra("onclick_url");
            }
        }
    }

    /**
     * Requests points of the given type. Flag "1" shows the points dialog, flag "2" shows the
     * server message as a toast, and any other flag or a null bean shows nothing. The one-argument
     * onError shows the raw error text as a toast.
     */
    private void claimIntegral(String type) {
        ApiRequests2.addPoint(this, type, "", new ResponseCallback<GetIntegralBean>() {
            @Override
            public void onSucceed(Context context, GetIntegralBean getIntegralBean) {
                if (getIntegralBean != null) {
                    if ("1".equals(getIntegralBean.getFlag())) {
                        GetIntegralDialog dialog = new GetIntegralDialog();
                        dialog.setData(context, getIntegralBean);
                        dialog.show(getSupportFragmentManager());
                    } else if ("2".equals(getIntegralBean.getFlag())) {
                        ToastUtil.showSecondary(getIntegralBean.getMessages());
                    }
                }
            }

            @Override
            public void onError(String result) {
                super.onError(result);
                ToastUtil.showPrimary(result);
            }

            @Override
            public void onError(Context context, String result) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * Binds the header views and wires the share, back and more buttons. It then builds the pager
     * and reports a push-message click. It must run before loadProductDetail and loadNewProducts,
     * because their callbacks write into views bound here.
     */
    private void initView() {
        productLogo = (CircleImageView) findViewById(R.id.product_logo_iv);
        productNameText = (TextView) findViewById(R.id.product_name_tv);
        shareView = findViewById(R.id.tv_share);
        newProductLayout = findViewById(R.id.ll_new_pro);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareProduct();
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps.
                if (ClickUtil.isFastClick()) return;
                // If the current page is the web fragment and its WebView has history, this steps
                // back inside the page; otherwise it closes the screen.
                int index = tabLayout.getCurrentTab();
                Fragment currentObj = (Fragment) tabAdapter.getItem(index);
                if (currentObj instanceof LoanProductH5Fragment) {
                    LoanProductH5Fragment web = (LoanProductH5Fragment) currentObj;
                    if (web != null) {
                        WebView webView = web.getWebView();
                        if (webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }
        });
        findViewById(R.id.ll_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsEventTracker.trackMoreClick();
                Intent intent = new Intent(LoanDetailActivity.this, PreviewActivity.class);
                intent.putExtra("IsFirstTab",true);
                startActivity(intent);
            }
        });
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // Needs tabLayout and viewPager, which are assigned just above.
        initViewPager();
        //消息中心上报
        try {
            Intent intent = getIntent();
            // The report is sent only when the intent carries both a task id and a message id.
            // Title, name, link and alert are passed as they are, even when null.
            if (intent != null && intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                String taskId = intent.getStringExtra("extra_task_id");
                String messageId = intent.getStringExtra("extra_message_id");
                String title = intent.getStringExtra("title");
                String productName = intent.getStringExtra("productName");
                String linkUrl = intent.getStringExtra("linkUrl");
                String alert = intent.getStringExtra("alert");

                // Returning here only skips the report, because it is the last step of the method.
                if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(messageId)) {
                    return;
                }
                PushHelper.getInstance().reportClickFeedback(this, taskId, messageId, productName, "1", linkUrl, title, alert);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fetches the latest products list and shows their logos as an overlapping row inside
     * newProductLayout. An empty or null response leaves the row unchanged.
     */
    private void loadNewProducts() {
        ApiRequests2.getLastList(this, new ResponseCallback<LastBean>() {
            @Override
            public void onSucceed(Context context, LastBean lastBean) {
                if (lastBean != null && lastBean.productInfo != null && lastBean.productInfo.size() > 0) {
                    newProductLayout.removeAllViews();
                    // productCount runs across all groups, and the break leaves only the inner
                    // loop. Every later group therefore breaks on its first item. Example: groups
                    // of 3 and 4 items add 3, then 2 more (counts 4 and 5), and count 6 stops.
                    int productCount = 0;
                    for (int i = 0; i < lastBean.productInfo.size(); i++) {
                        for (int j = 0; j < lastBean.productInfo.get(i).list.size(); j++) {
                            productCount++;
                            if (productCount > 5) break;
                            CircleImageView logo = new CircleImageView(LoanDetailActivity.this);
                            // Each logo is 24dp square. Every logo after the first gets a -5dp
                            // left margin so it overlaps the one before it.
                            if (productCount == 1) {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dpToPx(LoanDetailActivity.this, 24), ClickUtil.dpToPx(LoanDetailActivity.this, 24));
                                logoLayoutParams.setMargins(0, 0, 0, 0);
                            } else {
                                logoLayoutParams = new LinearLayout.LayoutParams(ClickUtil.dpToPx(LoanDetailActivity.this, 24), ClickUtil.dpToPx(LoanDetailActivity.this, 24));
                                logoLayoutParams.setMargins(-ClickUtil.dpToPx(LoanDetailActivity.this, 5), 0, 0, 0);
                            }
                            logo.setLayoutParams(logoLayoutParams);
                            logo.setBorderColor(getResources().getColor(R.color.color_main_theme_color));
                            logo.setBorderWidth(ClickUtil.dpToPx(LoanDetailActivity.this, 1));
                            // The null argument goes straight to the image loader, while the
                            // header call passes 0 in the same position.
                            ImageLoader.loadResizedImage(lastBean.productInfo.get(i).list.get(j).productImg, logo, null);
                            newProductLayout.addView(logo);
                        }
                    }
                }
            }

            @Override
            public void onError(Context context, String result) {
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * Builds the share content. The title is productName, or the result of AppUtils.getAppName() when productName
     * is empty. The default text is replaced by the maximum amount plus recommendReason when the
     * first detail has a reason. The product URL is required, and an empty one shows a toast and
     * stops. Until loadProductDetail has succeeded, loanDetail holds no details, so sharing always
     * stops at that toast.
     */
    private void shareProduct() {
        String title = TextUtils.isEmpty(productName) ? com.blankj.utilcode.util.AppUtils.getAppName() : productName;
        String text = "放款更快，费率更低，黑户可贷3000元";
        String logo = "";
        String url = "";
        if (loanDetail != null && loanDetail.productDetail != null && loanDetail.productDetail.size()>0) {
            text = TextUtils.isEmpty(loanDetail.productDetail.get(0).recommendReason) ? text : "最高可贷"+ loanDetail.productDetail.get(0).loanRangeMax +"元，"+loanDetail.productDetail.get(0).recommendReason;
            url = TextUtils.isEmpty(loanDetail.productDetail.get(0).productUrl) ? url : loanDetail.productDetail.get(0).productUrl.trim();
            logo = TextUtils.isEmpty(loanDetail.productDetail.get(0).productImg) ? logo : loanDetail.productDetail.get(0).productImg;
        }
        String finalUrl = "";
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showPrimary("分享链接不能为空");
            return;
        } else {
            // Replaces every '#', not just the first. Example: "h/p#/a#b" becomes "h/p?&#/a?&#b".
            if (url.contains("#")) {
                finalUrl = url.replace("#", "?&#");
            } else {
                finalUrl = url;
            }
        }
        // The share link joins marketUrl, the adjusted product URL, the user's phone number and
        // productName. The product URL and productName are percent-encoded.
        DialogHelper.showShareDialogWithText(this, title, text, logo, ServerConfig.marketUrl + "?linkUrl=" + Uri.encode(finalUrl) + "&phoneNum="+UserSession.UserInfo.phoneNum+"&marketName="+ Uri.encode(productName), new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }


    @Override
    protected void applyStatusBarColor() {
        // Uses the same colour as the toolbar background set in onCreate.
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Configures and fills the pager with a single web page.
     */
    private void initViewPager() {
        //禁止滑动
        viewPager.setScrollEnabled(false);

        // Converts the screen width with pxToDp and halves it to get the tab width. The indicator
        // is a third of that width. Example: if the conversion gives 360, the tab is 180 wide and
        // the indicator 60.
        int screenWidth = (int) (ClickUtil.pxToDp(this, ClickUtil.getScreenWidth(this)) / 2);
        tabLayout.setTabWidth(screenWidth);
        int indicatorWidth = screenWidth / 3;
        tabLayout.setIndicatorWidth(indicatorWidth);
        tabLayout.setIndicatorHeight(2.0F);
        viewPager.setOffscreenPageLimit(1);

        Bundle args = new Bundle();
        args.putString("productId", productId);
        // url and onclick_url are trimmed when non-empty. Null or empty values pass through
        // unchanged.
        args.putString("url", !TextUtils.isEmpty(url) ? url.trim() : url);
        args.putString("onclick_url", !TextUtils.isEmpty(onclickUrl) ? onclickUrl.trim() : onclickUrl);
        args.putString("productName", productName);
        productFragment = new LoanProductH5Fragment();
        productFragment.setArguments(args);
        List<PagerBean> pagerList = new ArrayList<>();
        pagerList.clear();
        pagerList.add(new PagerBean("立即申请", productFragment));
        //装填
        tabAdapter = new TabAdapter(this, getSupportFragmentManager(), pagerList);
        viewPager.setAdapter(tabAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(currentTabIndex);

        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // Position 0 is the only tab, so every selection is tracked.
                if (position == 0) {
                    SensorsEventTracker.trackProductTabClick(productName, "立即申请");
                }
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });

    }

    /**
     * Asks for red envelope type "1" and shows the dialog only when the returned mark is "1".
     * Either way, onFinished dismisses the loading indicator.
     */
    private void showRedEnvelope() {
        ApiRequests2.getRedPacket(this, "1", new ResponseCallback<Srcdenvelope>() {
            @Override
            public void onSucceed(Context context, Srcdenvelope srcdenvelope) {
                if (srcdenvelope != null && "1".equals(srcdenvelope.getRedMark())) {
                    RedenvelopeDialog dialog = new RedenvelopeDialog();
                    dialog.setData(context, productName, 2, srcdenvelope);
                    dialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void onError(String result) {
                super.onError(result);
            }

            @Override
            public void onError(Context context, String result) {
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }
        });
    }

    /**
     * An empty argument leaves that view's current content as it is.
     */
    public void showProductInfo(String productLogoUrl, String productName) {
        if (!TextUtils.isEmpty(productLogoUrl)) {
            ImageLoader.loadResizedImage(productLogoUrl, productLogo, 0);
        }

        if (!TextUtils.isEmpty(productName)) {
            productNameText.setText(productName);
        }
    }

    /**
     * Fetches product detail for productId and the current account, using the application-wide
     * context. A response with at least one detail replaces loanDetail and fills the header from
     * the first entry. This needs productLogo and productNameText bound first.
     */
    public void loadProductDetail() {
        ApiRequests2.getLoanDetail(Global.getContext(), productId, UserManager.getInstance().getAccountId(), "2.0", new ResponseCallback<LoanDetailBean>() {
            @Override
            public void onSucceed(Context context, LoanDetailBean searchListBean) {
                if (searchListBean != null && searchListBean.productDetail != null && searchListBean.productDetail.size() > 0) {
                    loanDetail = searchListBean;
                    showProductInfo(loanDetail.productDetail.get(0).productImg, loanDetail.productDetail.get(0).productName);
                }
            }

            @Override
            public void onError(String result) {
                super.onError(result);
            }

            @Override
            public void onError(Context context, String result) {
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to the current web fragment and to the share API; share callbacks depend
        // on the latter. productFragment exists only after initViewPager has run.
        productFragment.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_2_0);
        setToolbarBackground(R.color.color_top_bg);
        // Paired with unregister in onDestroy. While registered, ApplyImmediatelyBus events reach
        // onEventMainThread.
        EventBus.getDefault().register(this);
        parseIntent(this.getIntent());
        initView();
        loadProductDetail();
        loadNewProducts();
        // The red envelope is requested only when start() was called with source "from_mainlists".
        if ("from_mainlists".equals(source)) {
            showRedEnvelope();
        }
        claimIntegral("2");

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Static. When it is non-zero on resume, the elapsed time is computed and the field is reset
     * to 0.
     */
    public static long pauseTime;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (pauseTime != 0) {
            // Whole seconds with truncation. Example: a pause 10,900 ms earlier gives 10.
            long processDuration = (System.currentTimeMillis() - pauseTime) / 1000;
            pauseTime = 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts EventMessage(3) to other subscribers while this screen is still registered.
        EventBus.getDefault().post(new EventDefinitions.EventMessage(3));
        EventBus.getDefault().unregister(this);
        pauseTime = 0l;
        // Clears the shared statics so the next instance does not inherit values from this one.
        applyProductId = "";
        applyProductName = "";
        source = "";
    }

    /**
     * 申请贷款产品id
     */
    public static String applyProductId;
    /**
     * 申请贷款产品name
     */
    public static String applyProductName;

    /**
     * Runs on the main thread for each ApplyImmediatelyBus post. It applies with the static
     * product id and name set elsewhere, which onDestroy clears.
     */
    public void onEventMainThread(ApplyImmediatelyBus event) {
        LoanApplyHelper.applyForProduct(LoanDetailActivity.this, applyProductId, applyProductName);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to the web fragment first; a true return means it handled the key.
        // Otherwise, and also if any exception occurs, the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                int index = tabLayout.getCurrentTab();
                Fragment currentObj = (Fragment) tabAdapter.getItem(index);
                if (currentObj instanceof LoanProductH5Fragment) {
                    LoanProductH5Fragment web = (LoanProductH5Fragment) currentObj;
                    if (web != null) {
                        if (web.onBackKeyPressed(keyCode, event)) {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the stored intent and re-reads its extras. Keys that are missing keep their old
     * values. It then selects the first tab and rebuilds the pager with a new fragment, so
     * productFragment afterwards refers to the new page.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        parseIntent(intent);
        if (tabLayout != null) {
            tabLayout.setCurrentTab(currentTabIndex);
        }
        initViewPager();
        loanDetail = new LoanDetailBean();
        loadProductDetail();
    }

}

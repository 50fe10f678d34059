/*
 * Base fragment that builds an `AdvancedWebView` inside `root_container`, with JavaScript, DOM
 * storage, app cache, database and geolocation enabled, and installs the clients supplied by the
 * subclass. It also owns the loading-animation and error-panel views; `initViews` must run before
 * any of their show/hide methods. Every download first goes through a points request and then a
 * download dialog. While resumed, if `WebMonitor` holds a monitor whose url is still empty, a task
 * polls the page every second and, on completion, saves the current URL with `saveProductApply`.
 * `onCreate` reads `url`, `productName` and `onclick_url` from the arguments.
 */
package com.garrolia.dkw.activity.loancenter.fragment.h5base;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.views.LoadingErrorCallback;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.garrolia.dkw.browser.WebMonitor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 平台产品基础
 */

abstract public class ProductH5ParentFragment extends PagerFragment {

    /**
     * Page link from the `url` argument; subclasses may replace it with a server-supplied link.
     */
    public String url;

    /**
     * From the `onclick_url` argument; subclass clients compare started page URLs against it.
     */
    public String clickUrl;

    /**
     * Last URL recorded by the subclass's web view client.
     */
    public String currentUrl;

    protected ViewGroup rootContainer;
    protected ImageView loadingImage;

    /**
     * Set by the subclass's error handling during a load, then read and cleared when the page
     * finishes.
     */
    protected volatile boolean loadError;

    protected LinearLayout loadingErrorLayout;
    protected ImageView loadingErrorImage;
    protected TextView loadingErrorText;
    protected TextView refreshButton;

    private String productName;
    private AdvancedWebView webView;
    /**
     * Bound to the thread that constructs the fragment; it runs and cancels `monitorTask`.
     */
    private Handler handler = new Handler();
    /**
     * Time of the previous `ACTION_UP`, used to swallow a second tap that follows within 400 ms.
     */
    private long lastTouchTime; //上次触摸事件


    String referrer;


    /**
     * Builds the web view with full-size layout params and the download listener. It sets zoom,
     * mixed-content mode on Lollipop and later, storage and cache paths, blocked network images, a
     * suffixed user agent and geolocation, then registers the Sensors Data JS bridge.
     */
    private void initWebView(Context context, View view) {
        webView = new AdvancedWebView(context);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rl);
        webView.setDownloadListener(new DownloadStartListener());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        //---------HTTP混合模式---------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setDomStorageEnabled(true);

        // Caps the app cache at 8 × 1024 × 1024 = 8,388,608 bytes, stored in the application cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);;
        String appCacheDir = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);


        settings.setDatabaseEnabled(true);
        // The web database lives in a private app directory named `database`.
        final String dir = context.getApplicationContext().getDir(
                "database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //设置双击缩放
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置不加载图片
        settings.setBlockNetworkImage(true);
        //设置UA
        settings.setUserAgentString(settings.getUserAgentString() + "xulugj");
        //设置地理位置
        settings.setGeolocationEnabled(true);//启用地理定位
        settings.setGeolocationDatabasePath(context.getFilesDir().getPath()); //设置定位的数据库路径

        // 添加sensorsdata的JS桥，并启用
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }


    protected abstract WebViewClient createWebViewClient();

    protected abstract WebChromeClient createWebChromeClient();

    /**
     * The file name is the `productId` argument, or the current milliseconds when that is empty.
     * The title is the page title cut to four characters, so "ABCDEFG" becomes "ABCD". Nothing is
     * shown once the fragment is detached, and any exception is swallowed.
     */
    private void showDownloadDialog(String nextUrl) {

        try {
            if (getActivity() != null) {
                String fileName = "";
                if (getArguments() != null) {
                    fileName = getArguments().getString("productId");//产品id
                }
                if (TextUtils.isEmpty(fileName)) {
                    fileName = "" + System.currentTimeMillis();
                }
                String title = "";
                if (TextUtils.isEmpty(webView.getTitle())) {
                    title = "";
                } else {
                    if (webView.getTitle().length() > 4) {
                        title = webView.getTitle().substring(0, 4);
                    } else {
                        title = webView.getTitle();
                    }
                }

                DialogHelper.showDownloadDialog(getContext(), title, nextUrl, fileName);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes every download through `requestIntegralThen` rather than letting the web view handle
     * it.
     */
    private class DownloadStartListener implements DownloadListener {
        @Override
        public void onDownloadStart(final String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            requestIntegralThen(url);
        }

    }

    /**
     * Both error callbacks, and a non-null result whose flag is not "1", go straight to the
     * download dialog. A "1" result first shows the points dialog and opens the download dialog
     * only on its action. A null result shows nothing.
     */
    private void requestIntegralThen(final String nextUrl) {

        ApiRequests2.addPoint(getActivity(), "7", getArguments().getString("productId"),
                new ResponseCallback<GetIntegralBean>() {

                    @Override
                    public void onError(Context context, String errorMessage) {
                        showDownloadDialog(nextUrl);
                    }

                    /**
                     * 1：打开积分弹窗
                     2：显示二级提示
                     */
                    @Override
                    public void onSucceed(Context context, GetIntegralBean result) {
                        if (result != null) {

                            if ("1".equals(result.getFlag())) {
                                GetIntegralDialog getIntegralDialog = new GetIntegralDialog();
                                getIntegralDialog.setData(context, result);
                                getIntegralDialog.showDialog(getFragmentManager());
                                getIntegralDialog.SetOnDialogClickListener(new GetIntegralDialog.DialogClickListener() {
                                    @Override
                                    public void onAction() {
                                        showDownloadDialog(nextUrl);
                                    }
                                });
                            } else {

                                // Flag "2" shows a secondary toast and then still continues to the
                                // download.
                                if ("2".equals(result.getFlag())) {
                                    ToastUtil.showSecondary(result.getMessages());
                                }

                                showDownloadDialog(nextUrl);
                            }
                        }
                    }

                    @Override
                    public void onFinished(Context context) {
                    }

                    @Override
                    public void onError(String errorMessage) {
                        super.onError(errorMessage);
                        ToastUtil.showPrimary(errorMessage);

                        showDownloadDialog(nextUrl);
                    }
                }
        );
    }

    /**
     * Polling is cancelled only while the monitor is still pending; once its url is filled, the
     * task has already stopped re-posting itself.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 有待监测的目标，并且激活尚未完成（URL尚为空）。
        ProductRegisterMonitor registerMonitor = WebMonitor.getMonitor(getActivity());
        if (registerMonitor != null && TextUtils.isEmpty(registerMonitor.url)) {
            handler.removeCallbacks(monitorTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 有待监测的目标，并且激活尚未完成（URL尚为空）。
        ProductRegisterMonitor registerMonitor = WebMonitor.getMonitor(getActivity());
        if (registerMonitor != null && TextUtils.isEmpty(registerMonitor.url)) {
            // Runs the first check immediately; each run then reschedules itself.
            handler.post(monitorTask); // 开启轮询获取注册的URL
        }
    }

    private Runnable monitorTask = new Runnable() {

        @Override
        public void run() {
            // 有待监测的目标，并且激活尚未完成（URL尚为空）。
            ProductRegisterMonitor registerMonitor = WebMonitor.getMonitor(getActivity());
            // Re-checked on every run, so the loop ends by not re-posting once the monitor is gone
            // or its url is set.
            if (registerMonitor != null && TextUtils.isEmpty(registerMonitor.url)) {
                WebMonitor.evaluateMonitor(webView, registerMonitor, new WebMonitor.ActionCallback() {

                    @Override
                    public void onComplete() {
                        // Drops pending runs, then saves the URL `WebMonitor` reports, but only
                        // while attached and when that URL is non-empty.
                        handler.removeCallbacks(monitorTask);
                        if (getActivity() != null) {
                            final String finalUrl = WebMonitor.getCurrentUrl(getActivity());
                            if (!TextUtils.isEmpty(finalUrl)) {
                                ApiRequests2.saveProductApply(getActivity(), finalUrl);
                            }
                        }
                    }
                });
                handler.postDelayed(this, 1000); // 每1秒检测一次网页
            }
        }
    };
    @Override
    @SuppressLint("JavascriptInterface")
    @TargetApi(9)
    protected void initViews(View view) {
        // Order matters: the web view is created, given the subclass's clients and the `jsObj`
        // interface, added to the container, and only then are the loading and error views looked
        // up.
        rootContainer = (ViewGroup) view.findViewById(R.id.root_container);
        initWebView(getActivity(), view);

        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");

        // An `ACTION_UP` within 400 ms of the previous one is consumed. With ups at 1000 and 1300,
        // the second is consumed; with 1000 and 1500, it passes. The timestamp updates either way,
        // so three ups 300 ms apart have the second and third consumed.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastTouchTime < 400) {
                        lastTouchTime = curTime;
                        return true;
                    } else {
                        lastTouchTime = curTime;
                        return false;
                    }
                }
                return false;
            }
        });
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);

        rootContainer.addView(webView);

        loadingImage = (ImageView) view.findViewById(R.id.iv_loading);
        showLoadingAnimation();

        loadingErrorLayout = (LinearLayout) view.findViewById(R.id.loading_error_ly);
        loadingErrorImage = (ImageView) view.findViewById(R.id.loading_error_iv);
        loadingErrorText = (TextView) view.findViewById(R.id.loading_error_tv);
        refreshButton = (TextView) view.findViewById(R.id.refresh_btn);

        hideLoadingError();
    }

 	/**
 	 * Does nothing for a null view or an empty url, and returns without loading when
 	 * `BrowserLauncher.isValidUrl` accepts the url. Otherwise it re-adds `jsObj` to the fragment's
 	 * own web view before loading into the given one.
 	 */
 	@SuppressLint("JavascriptInterface")
    protected void loadUrlSafely(final WebView webView, String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            if (BrowserLauncher.isValidUrl(url)) {
                return;
            }
            this.webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");
            webView.loadUrl(url);
        }
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_loan_product_h5;
	}

    /**
     * Requires `initViews` to have run; the cast expects `frame_loading` to be an
     * `AnimationDrawable`.
     */
    protected void showLoadingAnimation() {
        loadingImage.setVisibility(View.VISIBLE);
        loadingImage.setImageResource(R.drawable.frame_loading);
        ((AnimationDrawable) loadingImage.getDrawable()).start();
    }

    protected void hideLoadingAnimation() {
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Hides the whole panel together with its image, text and button.
     */
    protected void hideLoadingError() {
        loadingErrorLayout.setVisibility(View.GONE);
        loadingErrorImage.clearAnimation();
        loadingErrorImage.setVisibility(View.GONE);
        loadingErrorText.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Shows only the empty panel container, keeping its image, text and button hidden; the retry
     * handler uses this while reloading.
     */
    protected void showLoadingError() {
        loadingErrorLayout.setVisibility(View.VISIBLE);
        loadingErrorImage.clearAnimation();
        loadingErrorImage.setVisibility(View.GONE);
        loadingErrorText.setVisibility(View.GONE);
        refreshButton.setVisibility(View.GONE);
    }

    /**
     * Goes through `loadUrlSafely`, so the same empty and valid-url checks apply.
     */
    protected void reloadUrl() {
        loadUrlSafely(webView, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, `url`, `productName` and `clickUrl` all stay null.
        if (getArguments() != null) {
            this.url = getArguments().getString("url");//详情页链接
            this.productName = getArguments().getString("productName");//产品Name
            this.clickUrl = getArguments().getString("onclick_url");
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the web view before stopping and destroying it; this assumes `initViews` ran,
        // since both `rootContainer` and `webView` must be non-null.
        rootContainer.removeAllViews();
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * 显示加载错误页面
     */
    protected void showLoadingErrorLy(LoadingErrorCallback callback) {
        // Shows every part of the panel. Its text and image depend on connectivity, and the
        // refresh button runs the given callback. Exceptions are swallowed, so a failure can leave
        // the panel only partly set up.
        loadingErrorLayout.setVisibility(View.VISIBLE);
        loadingErrorImage.setVisibility(View.VISIBLE);
        loadingErrorText.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        try {
            if (!NetworkUtil.isNetworkConnected(getContext())) {
                loadingErrorText.setText("网络不给力哦...");
                loadingErrorImage.setImageResource(R.drawable.loading_nowifi);
            } else {
                loadingErrorText.setText("加载出现一点小状况，点击刷新");
                loadingErrorImage.setImageResource(R.drawable.loadlibrary_step);
            }
            ((AnimationDrawable) loadingErrorImage.getDrawable()).start();
            refreshButton.setOnClickListener(callback);
        } catch (Exception e) {
        }
    }
}

/*
 * Hosts a WebView tab page: the WebView is created in code, configured, and added to the root
 * container of an inflated layout, then loads the page URL passed in the fragment arguments.
 * onCreate reads and normalises that URL, onCreateView builds the view and installs the subclass's
 * WebViewClient and WebChromeClient, and subclasses call loadInitialUrl to start loading. While
 * resumed, a Handler task polls the product-register monitor about once a second and saves the
 * current monitor URL when an evaluation completes. Downloads are handed to another app through a
 * VIEW intent, and onDestroy tears the WebView down.
 */
package com.garrolia.dkw.activity.hfivetab;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.duofan.hbg.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.browser.BaseFragment;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.garrolia.dkw.browser.WebMonitor;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 以WebView为内容的标签页fragment基类
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseH5TabFragment extends BaseFragment {
    /**
     * Page URL from the "url" argument, trimmed in onCreate; subclasses may rewrite it before
     * loadInitialUrl loads it.
     */
    public String url;
    /**
     * H5TabFragment's client posts an event whenever a starting page's URL contains this string.
     */
    public String onclickUrl;
    /**
     * Created in initWebView during onCreateView, so it is null before the view exists.
     */
    private AdvancedWebView webView;
    public String currentUrl;
    protected ViewGroup rootContainer;
    /**
     * Set by the subclass client on a load error and read and reset in its onPageFinished, which
     * decides whether the loading overlay is hidden.
     */
    protected boolean loadError;
    private long lastClickTime;//上次点击的时间
    protected SmartRefreshLayout refreshLayout;//下拉刷新的组件
    /**
     * Created with the no-argument constructor, so it runs tasks on the Looper of the thread that
     * built the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Queued by onResume and re-queued by itself every 1000 ms while the monitor check holds;
     * onPause and onComplete remove queued runs.
     */
    private Runnable monitorTask = new Runnable() {//监控机制，1s检查一次产品注册监控
        @Override
        public void run() {
            ProductRegisterMonitor productRegisterMonitor = WebMonitor.getMonitor(getActivity());
            // When this check fails, the task does not queue itself again, so polling stops on its
            // own.
            if (productRegisterMonitor != null && TextUtils.isEmpty(productRegisterMonitor.url)) {
                WebMonitor.evaluateMonitor(webView, productRegisterMonitor, new WebMonitor.ActionCallback() {
                    @Override
                    public void onComplete() {
                        handler.removeCallbacks(monitorTask);
                        // getActivity() is null once the fragment is detached, so the save is
                        // skipped then.
                        if(getActivity() != null){
                            String urlMonitor = WebMonitor.getCurrentUrl(getActivity());
                            if(!TextUtils.isEmpty(urlMonitor)){
                                ApiRequests2.saveProductApply(getActivity(), urlMonitor);
                            }
                        }
                    }
                });
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Must run before the clients are set in onCreateView, because it creates the webView field
     * they are installed on.
     */
    private void initWebView(Context activity, View root) {
        refreshLayout = (SmartRefreshLayout) root.findViewById(R.id.refresh_webView);
        webView = new AdvancedWebView(activity);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(rootParams);
        webView.setDownloadListener((new FileDownloadListener()));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        // setDisplayZoomControls exists only from API 11; on older devices this hides the
        // on-screen zoom buttons while pinch zoom stays on.
        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSettings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        String dir = activity.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // Images stay blocked until a subclass clears this; H5TabFragment does so when progress
        // reaches 100.
        webSettings.setBlockNetworkImage(true);
        String userAgent = webSettings.getUserAgentString();
        // The suffix is appended to the default agent string with no separator.
        webSettings.setUserAgentString(userAgent + "xulugj");
        webSettings.setGeolocationEnabled(true); //启动地理定位
        webSettings.setGeolocationDatabasePath(activity.getFilesDir().getPath());
        SensorsDataAPI.sharedInstance().showUpWebView(webView, false);
    }

    /**
     * startActivity throws ActivityNotFoundException if no installed app handles the VIEW intent,
     * and the analytics event is then not sent.
     */
    private void openInBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
        SensorsEventTracker.trackDownloadCustAppClick(webView.getTitle());
    }

    /**
     * Does nothing for a null view or empty URL, and skips URLs that BrowserLauncher.isValidUrl
     * accepts; the interface is added to the field while the URL loads on the parameter, which are
     * the same object when called from loadInitialUrl.
     */
    @SuppressLint("JavascriptInterface")
    protected void loadPage(WebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url))
            return;
        if (BrowserLauncher.isValidUrl(url)) {     //由BrowserLauncher处理的地址不在这里加载
            return;
        }
        //这里webView添加对象要在加载URL的上面
        this.webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");
        webView.loadUrl(url);
    }

    /**
     * 加载H5页面
     */
    protected void loadInitialUrl() {
        loadPage(webView, url);
    }

    /**
     * 生成WebViewClient
     */
    protected abstract WebViewClient createWebViewClient();

    /**
     * 生成WebChromeClient
     */
    protected abstract WebChromeClient createWebChromeClient();

    /**
     * 获取webView对象
     */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
            onclickUrl = getArguments().getString("onclick_url");
            if(!TextUtils.isEmpty(url)){
                url = url.trim();
            }
            // Adds an empty accountId parameter to URLs that contain the marker and lack one, for
            // example "a/b" becomes "a/b?accountId=" and "a/b?x=1" becomes "a/b?x=1&accountId=";
            // H5TabFragment fills in the value later.
            if (!TextUtils.isEmpty(url) && !url.contains("accountId=") && url.contains("mydkguanjia")) {
                url = url.contains("?") ? (url + "&accountId=") : (url + "?accountId=");
            }
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    @TargetApi(9)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inherited from BaseFragment.
        rootView = inflater.inflate(R.layout.base_h5_browser_fragment, container, false);
        rootContainer = (ViewGroup) rootView.findViewById(R.id.root_container);
        initWebView(getActivity(), rootView);
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        webView.addJavascriptInterface(new WebViewOB(getContext()), "jsObj");
        // Drops a tap that ends within 400 ms of the previous one: with ACTION_UP at 1000 and 1300
        // ms the second is consumed (300 < 400), and one at 1800 ms passes (500); the time is
        // updated either way.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime < 400) {
                        lastClickTime = currentTime;
                        return true;
                    }
                    lastClickTime = currentTime;
                }

                return false;
            }
        });

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rootContainer.addView(webView);
        return rootView;
    }

    /**
     * Detaches the WebView from its container before stopping, clearing and destroying it;
     * super.onDestroy runs last.
     */
    @Override
    public void onDestroy() {
        rootContainer.removeAllViews();
        webView.stopLoading();
        webView.clearCache(true);
        webView.clearHistory();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }


    /**
     * Stops polling only while the same monitor condition that onResume used to start it still
     * holds.
     */
    @Override
    public void onPause() {
        super.onPause();
        ProductRegisterMonitor productRegisterMonitor = WebMonitor.getMonitor(getActivity());
        if (productRegisterMonitor != null && TextUtils.isEmpty(productRegisterMonitor.url)) {
            handler.removeCallbacks(monitorTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ProductRegisterMonitor productRegisterMonitor = WebMonitor.getMonitor(getActivity());
        if (productRegisterMonitor != null && TextUtils.isEmpty(productRegisterMonitor.url)) {
            handler.post(monitorTask);
        }
    }

    /**
     * Downloads are never saved here; each download URL is handed to openInBrowser.
     */
    private class FileDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            openInBrowser(url);
        }
    }
}

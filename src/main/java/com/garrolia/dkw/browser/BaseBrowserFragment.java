/*
 * Hosts a WebView inside a fragment. onCreate reads the "url" and "onclick_url" arguments.
 * onCreateView builds the WebView with its settings, the subclass-supplied clients, a JavaScript
 * bridge and a hidden error overlay. loadInitialUrl then loads the stored url through loadUrl.
 * While the fragment is resumed, a repeating task polls a product-register monitor and reports the
 * current url to the server when an evaluation completes; onPause cancels it. Download requests
 * are handed to another app through a view intent, and onDestroy needs onCreateView to have run
 * because it touches the views it created.
 */
package com.garrolia.dkw.browser;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.AdvancedWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

@SuppressLint("ClickableViewAccessibility")
public abstract class BaseBrowserFragment extends BaseFragment implements WebViewOB.WebViewCallback {

    /**
     * Created in initWebView during onCreateView; until then getWebView returns null and
     * loadInitialUrl loads nothing.
     */
    private AdvancedWebView webView;
    public String url;
    public String onClickUrl;

    private UrlListener listener;
    private UrlCallback callback;
    private WebViewOB jsBridge;
    /**
     * Time in milliseconds of the last ACTION_UP, compared by the touch listener to swallow quick
     * repeat taps.
     */
    private long lastTouchTime;
    protected ProgressBar progressBar;
    protected View errorView;
    protected ViewGroup rootContainer;
    protected ImageView errorImage;
    protected TextView errorMessage;

    protected boolean loadFinished;
    /**
     * Set to true by the error view's reload button; not cleared anywhere in this class.
     */
    protected boolean reloadRequested;
    public String downloadUrl;

    /**
     * Bound to the looper of the thread that constructs the fragment, so monitorTask runs on that
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Runs only while a monitor exists whose url is empty: each run evaluates the monitor against
     * the page and re-posts itself 1000 ms later, so it polls about once a second until onComplete
     * or onPause removes pending posts.
     */
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            final ProductRegisterMonitor monitor = WebMonitor.getMonitor(getActivity());
            if (monitor != null && TextUtils.isEmpty(monitor.url)) {
                WebMonitor.evaluateMonitor(webView, monitor, new WebMonitor.ActionCallback() {
                    @Override
                    public void onComplete() {
                        handler.removeCallbacks(monitorTask);
                        Log.e("----------->>>>>>>>>>","getActivity->>>>>>>"+getActivity());
                        // The callback can arrive after the fragment is detached, when getActivity
                        // returns null; nothing is reported then.
                        if (getActivity() != null) {
                            String currentUrl = WebMonitor.getCurrentUrl(getActivity());
                            Log.e("----------->>>>>>>>>>","productId->>>>>>>"+currentUrl);
                            if (!TextUtils.isEmpty(currentUrl)) {
                                ApiRequests2.saveProductApply(getActivity(), currentUrl);
                            }

                        }
                    }
                });
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void initWebView(Context ctx) {
        // Built in code rather than from the layout; onCreateView adds it to rootContainer after
        // configuring it.
        webView = new AdvancedWebView(ctx);
        webView.setDownloadListener(new DownloadHandler());

        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        webSettings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        // setMixedContentMode exists only from API 21; compatibility mode lets an https page load
        // some http resources.
        if (Build.VERSION.SDK_INT >= 21) {// 在5.0以上允许加载http和https混合的页面
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 设置允许JS弹窗
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        //设置应用缓存大小
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getContext().getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir); //设置  Application Caches 缓存目录
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        //数据库设置
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private "database" directory if it is missing, so the path always
        // exists.
        String dir = ctx.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(dir);   //设置  数据库缓存路径
        //提高渲染优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //将图片调整到适合webview的大小
        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLoadsImagesAutomatically(true);
        //拼接user_agent
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "xulugj");

        //在WebView中使用Geolocation对象，以允许访问地理位置
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(ctx.getFilesDir().getPath());

        // Connects this WebView to the Sensors Data analytics SDK.
        SensorsDataAPI.sharedInstance().showUpWebView(webView,false);
    }


    /**
     * openInBrowser
     *
     * @param url String value of the url.
     */
    private void openInBrowser(String url) {
        // ACTION_VIEW lets the system choose an app for the url; startActivity throws
        // ActivityNotFoundException if no app can handle it.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

        // Tracked with the title of the page currently shown, after the intent is started.
        SensorsEventTracker.trackDownloadCustAppClick(webView.getTitle());
    }


    private View createErrorView() {
        // Inflated with no parent; onCreateView adds it to rootContainer and hides it.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.error_layout, null);
        errorImage = (ImageView) view.findViewById(R.id.iv_error);
        errorMessage = (TextView) view.findViewById(R.id.error_msg_tv);

        View reloadButton = view.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the page now in the WebView and records that a manual reload was asked
                // for.
                webView.reload();
                reloadRequested = true;
            }
        });
        return view;
    }

    /**
     * Load url
     *
     * @param webView
     * @param url
     */
    @SuppressLint("JavascriptInterface")
    protected void loadUrl(WebView webView, String url) {
        // A null WebView or an empty url loads nothing.
        if (webView == null || TextUtils.isEmpty(url)) return;
        if (BrowserLauncher.isValidUrl(url)) {
            return;
        } else {
            // Registering the bridge again under the same name replaces the earlier one; objects
            // added this way reach JavaScript only after the next page load, so it precedes
            // loadUrl.
            this.webView.addJavascriptInterface(jsBridge, "jsObj");
            webView.loadUrl(url);

        }
    }

    /**
     * Stored through setListener and read through getUrlListener; this class never calls it.
     */
    public interface UrlListener {
        void onPageChanged(String url);
    }

    public void setListener(UrlListener listener) {
        this.listener = listener;
    }

    public UrlListener getUrlListener() {
        return listener;
    }

    public interface UrlCallback {
        void onPageChanged(String url);
    }

    public UrlCallback getUrlCallback() {
        return callback;
    }

    /**
     * Load initial url
     */
    protected void loadInitialUrl() {
        // Loads the url prepared in onCreate; before onCreateView, loadUrl returns at once.
        loadUrl(webView, url);
    }

    /**
     * @return The WebView client
     */
    protected abstract WebViewClient createWebViewClient();

    /**
     * @return The WebChrome client
     */
    protected abstract WebChromeClient createWebChromeClient();

    /**
     * @return The WebView
     */
    public WebView getWebView() {
        return webView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null and loadInitialUrl loads nothing.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            onClickUrl = getArguments().getString("onclick_url");

            if (!TextUtils.isEmpty(url)) {
                url=url.trim();
            }
            // A url containing "mydkguanjia" with no query becomes url + "?accountId=" + id; one
            // that already has "?a=1" gets "&accountId=" + id; a url already holding "accountId="
            // is left alone.
            if(!TextUtils.isEmpty(url) && !url.contains("accountId=")&&url.contains("mydkguanjia")) {
                url = url.contains("?")?(url+"&accountId="+ UserManager.getInstance().getAccountId()):(url+"?accountId=" + UserManager.getInstance().getAccountId());
            }
        }
    }


    @SuppressLint("JavascriptInterface")
    @TargetApi(9)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Does not call the superclass method, so BaseFragment's cached rootView and layoutId are
        // not used; a new WebView is built on every view creation.
        rootView = inflater.inflate(R.layout.base_browser_fragment, container, false);
        rootContainer = (ViewGroup) rootView.findViewById(R.id.root_container);
        initWebView(getActivity());
        webView.setWebViewClient(createWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());

        // The bridge reports back through this fragment's WebViewCallback methods.
        jsBridge = new WebViewOB(getContext());
        jsBridge.setCallback(this);
        webView.addJavascriptInterface(jsBridge, "jsObj");

        // An ACTION_UP within 400 ms of the previous one is consumed and never reaches the
        // WebView. For example, ups at 1000, 1300 and 1650 ms: the second (300 ms gap) is
        // swallowed and updates the time, so the third (350 ms gap) is swallowed too.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    final long currentTime = System.currentTimeMillis();
                    if (currentTime - lastTouchTime < 400) {
                        lastTouchTime = currentTime;
                        return true;
                    }
                    lastTouchTime = currentTime;
                }
                return false;
            }
        });
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // The WebView is added before the error view, so the error view draws on top when shown.
        rootContainer.addView(webView);
        errorView = createErrorView();
        rootContainer.addView(errorView);
        errorView.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the WebView from the hierarchy before freeing and destroying it.
        rootContainer.removeAllViews();
        webView.freeMemory();
        webView.destroy();
        super.onDestroy();
    }

    /**
     * Every download request is routed to openInBrowser; the user agent, disposition, MIME type
     * and length are ignored.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            openInBrowser(url);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending runs under the same condition that started them in onResume.
        final ProductRegisterMonitor monitor = WebMonitor.getMonitor(getActivity());
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            handler.removeCallbacks(monitorTask);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final ProductRegisterMonitor monitor = WebMonitor.getMonitor(getActivity());
        if (monitor != null && TextUtils.isEmpty(monitor.url)) {
            // post runs the first evaluation on the next pass of the looper; the task then
            // schedules its own repeats.
            handler.post(monitorTask);
        }
    }
}

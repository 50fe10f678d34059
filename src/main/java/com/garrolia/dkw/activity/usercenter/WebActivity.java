/*
 * Hosts one WebView that loads a URL passed in through the launching Intent, and shows a loading,
 * no-network or error overlay around it. onCreate sets up the view in initWebView, then reads the
 * "uri" and "title" extras, loads the page and, when push extras are present, reports a push
 * click. The WebViewClient and WebChromeClient switch overlays as pages start, finish or fail.
 * Links with other schemes and downloads go to other apps through ACTION_VIEW intents. Back
 * navigation walks the WebView history first: onKeyDown sets a cache-first mode for the step back,
 * and onPageFinished restores the default mode.
 */
package com.garrolia.dkw.activity.usercenter;

import android.annotation.SuppressLint;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.NetworkUtil;

public class WebActivity extends BaseActivity {
    private WebView webView;
    private ImageView leftImage;
    private String url = "";

    /**
     * Stores the page address under "uri" and the toolbar text under "title", the two extras that
     * onCreate reads back.
     */
    public static void start2(Context context, String uri, String title) {
        Intent i = new Intent(context, WebActivity.class);
        i.putExtra("title", title);
        i.putExtra("uri", uri);
        context.startActivity(i);
    }

    /**
     * Passed as the last argument to every overlay call in this class.
     */
    private int loadingState = 1;

    /**
     * Only the refresh button reacts here: it shows the loading overlay again and reloads whatever
     * page the WebView currently holds.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading_lin, loadingState);
                webView.reload();
            }
        }
    };

    /**
     * 检查网络，无网络时显示无网络页，否则显示加载页
     *
     */
    private void checkNetwork() {
        // With no network the retry page, wired to retryListener, is shown instead of the spinner.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoNetwork(R.id.loading_lin, retryListener, loadingState);
        } else {
            showLoading(R.id.loading_lin, loadingState);
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.web);
        // From API 21 on, HTTPS pages that load HTTP sub-resources get the compatibility mode
        // rather than the platform default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings localWebSettings = webView.getSettings();
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        localWebSettings.setJavaScriptEnabled(true);
        localWebSettings.setDefaultTextEncodingName("utf-8");
        localWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        localWebSettings.setAppCacheEnabled(true);
        localWebSettings.setDomStorageEnabled(true);
        localWebSettings.setBuiltInZoomControls(false);
        localWebSettings.setSaveFormData(true);
        localWebSettings.setAllowFileAccess(true);
        localWebSettings.setSupportZoom(true);

        // Pages can call into WebViewOB through a JavaScript global named jsObj, which depends on
        // setJavaScriptEnabled above.
        webView.addJavascriptInterface(new WebViewOB(this), "jsObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 开启图片显示
                view.getSettings().setBlockNetworkImage(false);
                // Restores normal caching after onKeyDown switched to cache-first for a back step,
                // so later loads use the network as usual.
                view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                hideLoading();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // 页面加载完成前暂停加载网络图片
                view.getSettings().setBlockNetworkImage(true);
                if (!TextUtils.isEmpty(WebActivity.this.url) && TextUtils.equals(WebActivity.this.url, url)) {
                    checkNetwork();
                } else {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any main-frame load error replaces the page with the error overlay, whose retry
                // button reloads.
                showError(R.id.loading_lin, retryListener, loadingState);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page is not
                // displayed.
                handler.cancel(); // 证书错误时取消加载
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default implementation forwards to the String overload below, so newer API
                // levels follow the same routing.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle the load itself.
                if (url == null) {
                    return false;
                }
                try {
                    // Schemes other than http and https, for example "tel:123", are handed to
                    // whatever app handles them. If no app does, startActivity throws and the
                    // catch returns false.
                    if (!url.startsWith("http:") && !url.startsWith("https:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    // Web links stay in this WebView and are consumed by returning true.
                    view.loadUrl(url);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            }

        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // When the WebView has focus it sees keys before the activity. With history it
                // steps back and consumes the key. Without history it finishes but returns false,
                // so the key can still reach onKeyDown.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    } else {
                        finish();
                    }
                }
                return false;
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved here; the URL goes to an outside app through
                // ACTION_VIEW.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                // A page title that contains "404" or "error" in any case, for example "Server
                // Error", is treated as a failed load and shows the error overlay.
                if ((!TextUtils.isEmpty(title) && title.toLowerCase().contains("404")) || (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error"))) {
                    showError(R.id.loading_lin, retryListener, loadingState);
                }
            }
        });
    }

    private void destroyWebView() {
        if (webView != null) {
            // pauseTimers acts on the whole process, so it pauses timers for every WebView, not
            // only this one. Setting the field to null makes a second call do nothing.
            webView.pauseTimers();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this,new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * sendKeyDownUpSync may not run on the main thread, so it runs on a worker thread. The
     * synthetic key goes to the focused window and passes through the same back handling as a real
     * key press.
     */
    public void simulateKey(final int keyCode) {
        new Thread() {
            @Override
            public void run() {
                try {
                    Instrumentation inst = new Instrumentation();
                    inst.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        // Goes back only while history exists and the current URL differs from the starting one.
        // On the starting page the default back behaviour closes the activity.
        if (webView.canGoBack() && !webView.getUrl().equals(url)) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initWebView looks up R.id.web.
        setContentView(R.layout.web_view);
        initWebView();
        Intent i = getIntent();
        String title = i.getStringExtra("title");
        url = i.getStringExtra("uri");
        webView.loadUrl(url);
        setTitleText(title);
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        leftImage = (ImageView) findViewById(R.id.left_img);
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow sends a back key event rather than calling finish
                // directly, so the web history is honoured.
                simulateKey(KeyEvent.KEYCODE_BACK);
            }
        });
        if (i != null) {
            try {
                // Push feedback is reported only when both id extras are present and non-empty.
                // Any exception from reading the extras or reporting is swallowed, so the page
                // still opens.
                if (i.hasExtra("extra_task_id") && i.hasExtra("extra_message_id")) {
                    String taskID = i.getStringExtra("extra_task_id");
                    String mainID = i.getStringExtra("extra_message_id");
                    String Title = i.getStringExtra("title");
                    String PushDetail = i.getStringExtra("PushDetail");
                    String UrI = i.getStringExtra("uri");
                    if (!TextUtils.isEmpty(taskID) && !TextUtils.isEmpty(mainID))
                        PushHelper.getInstance().reportClickFeedback(this, taskID, mainID, "", "2", UrI, Title, PushDetail);
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the WebView after the base class has run its own teardown.
        destroyWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (webView.canGoBack()) {
                    // Uses cache-first for the back step, so the earlier page comes from cache
                    // where possible; onPageFinished switches back to LOAD_DEFAULT.
                    webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                    webView.goBack();
                } else {
                    // When MainActivity.appAlive is 0, the main screen is started before this
                    // activity closes, so leaving the last web page lands on it.
                    if (MainActivity.appAlive == 0) {
                        Intent i = new Intent(this, MainActivity.class);
                        startActivity(i);
                    }
                    finish();
                }
                // Back is always consumed here; other keys return false and get the default
                // handling.
                return true;
        }
        return false;
    }

}

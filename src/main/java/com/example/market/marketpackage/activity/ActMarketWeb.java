/*
 * Shows a web page inside the app, with its own title bar, back and close controls and a coloured
 * status-bar strip. start passes a title and a URL as extras; initView reads them in
 * onCreate, binds the views, sets the title text and hands the URL to initWebView, which sets up
 * the WebView and loads the page. MarketWebViewClient keeps every link inside this WebView. The
 * back button and the hardware back key step back through the WebView history before the activity
 * is closed.
 */
package com.example.market.marketpackage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.blankj.utilcode.util.BarUtils;
import com.example.market.R;

/**
 * 内嵌网页页面
 */
public class ActMarketWeb extends BaseActivity implements View.OnClickListener{
    private Context context;
    private WebView webView;
    private TextView titleView;
    private TextView closeView;
    private ImageView backView;
    private String url;
    private View statusBar;
    private String title = "";



    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, ActMarketWeb.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_web_activity);
        context = this;
        initView();
    }

    /**
     * 浏览器盒子
     *
     * @param title 要加载的网址链接
     */

    private void initWebView(String title) {
        // Despite its name, the parameter is the page URL; initView passes the url field,
        // which is loaded at the end.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//支持javaScript
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        // Pages and resources are always fetched from the network, never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Mixed-content mode exists only from API 21, so older devices skip the call;
        // compatibility mode lets some plain-HTTP resources load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Touching the page gives focus to the WebView so fields inside the page can take input;
        // returning false leaves the touch to the WebView for scrolling and clicks.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                webView.requestFocus();
                return false;
            }
        });
        webView.setWebViewClient(new MarketWebViewClient());
        webView.setVisibility(View.VISIBLE);

        webView.clearView();
        // The last step loads the URL, after JavaScript, zoom, DOM storage and the client are set.
        webView.loadUrl(title);

    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url", "");
            title = bundle.getString("title", "");
        }

        webView = (WebView) findViewById(R.id.brand_supply_web);
        titleView = (TextView) findViewById(R.id.title);
        backView = (ImageView) findViewById(R.id.iv_back);
        closeView = (TextView) findViewById(R.id.close);
        backView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        titleView.setText(title);
        initWebView(url);
    }

    @Override
    protected void applyStatusBarColor() {

        // The status bar is made fully transparent; from KitKat on, a view sized to the status-bar
        // height and filled with a colour sits under it, and on older versions that view is
        // hidden.
        StatusBarUtil.setStatusBarAlpha(this, 0, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBar = findViewById(R.id.browser_statuesbar);
            statusBar.getLayoutParams().height = BarUtils.getStatusBarHeight();
            statusBar.setBackgroundResource(R.color.color_ff502c);
        } else {
            statusBar = findViewById(R.id.browser_statuesbar);
            statusBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Back goes one page back in the WebView history and closes the screen only when there
            // is no history; close always finishes.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else if (id == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key press is consumed only when there is history to go back to; otherwise the
        // default handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MarketWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书错误时取消加载
            super.onReceivedSslError(view, handler, error);
        }
    }
}

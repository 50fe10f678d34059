package com.garrolia.dkw.browser;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebView;

import com.duofan.hbg.R;
import com.garrolia.dkw.dialog.GetIntegralDialog;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.DialogHelper;

/**
 * The in-app H5 browser: hosts CustomBrowserFragment with the launching extras ("url",
 * "onclick_url", ...) and carries out what the page asks through the JS bridge. The title is the
 * "title" extra, else the page's own.
 */
public class BrowserActivity extends BaseFragmentActivity implements CustomBrowserFragment.BrowserListener {
    private CustomBrowserFragment fragment;
    private String url;
    private boolean fixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        setToolbarBackground(R.color.color_top_bg);
        Bundle args = copyExtras(getIntent());
        url = args.getString("url");
        String title = args.getString("title");
        fixedTitle = !TextUtils.isEmpty(title);
        setTitleText(fixedTitle ? title : "");
        fragment = (CustomBrowserFragment) getSupportFragmentManager().findFragmentById(R.id.browser_container);
        if (fragment == null) {
            fragment = new CustomBrowserFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.browser_container, fragment).commit();
        }
        fragment.setListener(this);
        fragment.setListener(new BaseBrowserFragment.UrlListener() {
            @Override
            public void onPageChanged(String pageTitle) {
                if (!fixedTitle) {
                    setTitleText(pageTitle);
                }
            }
        });
    }

    /**
     * The page now shown, which WebMonitor matches against the product monitors.
     */
    public String getUrl() {
        WebView webView = fragment == null ? null : fragment.getWebView();
        return webView != null && webView.getUrl() != null ? webView.getUrl() : url;
    }

    @Override
    public void onBackPressed() {
        WebView webView = fragment == null ? null : fragment.getWebView();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void notifyUrlLoading(String url) {
    }

    /**
     * The bridge's ToOtherActivity(target): the page asks to open another page or screen.
     */
    @Override
    public void notifyToOtherActivity(final String target) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtils.openUrl(BrowserActivity.this, target);
            }
        });
    }

    @Override
    public void notifyStatusSet(final String color, final String textColor, String backAction) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((Toolbar) findViewById(R.id.tool_bar)).setBackgroundColor(Color.parseColor(color));
                    setTitleColor(Color.parseColor(textColor));
                } catch (RuntimeException e) {
                    // a colour the page gave that does not parse keeps the bar as it is
                }
            }
        });
    }

    @Override
    public void notifyRefresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = fragment.getWebView();
                if (webView != null) {
                    webView.reload();
                }
            }
        });
    }

    @Override
    public void notifyIntegral(final GetIntegralBean bean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GetIntegralDialog dialog = new GetIntegralDialog();
                dialog.setData(BrowserActivity.this, bean);
                dialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void notifyDismiss() {
        finish();
    }

    /**
     * The bridge's ShareApp(title, url, imgUrl, phone, desc) arrives here in that order.
     */
    @Override
    public void notifyShareDetail(final String title, final String content, final String imageUrl, String shareUrl, final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.showSimpleShareDialog(BrowserActivity.this, title, param, imageUrl, content, null);
            }
        });
    }
}

/*
 * Shows a loan product's H5 page inside the web view built by the parent fragment. On first view
 * creation it loads the `url` argument when the user has a token. Otherwise it fetches the product
 * detail by `productId`, takes `productUrl` and `linkUrlH` into `url` and `clickUrl`, loads the
 * page and passes the name and image to a hosting `LoanDetailActivity`. `onResume` reloads
 * whenever the token's presence changes. The web view client posts an `ApplyImmediatelyBus` event
 * when a started page matches `clickUrl` and shows a retry panel on load errors. The visibility
 * callbacks time how long the page is shown and report that duration.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.fragment.h5base.ProductH5ParentFragment;
import com.garrolia.dkw.entity.LoanDetailBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.AdvancedWebView;
import com.garrolia.dkw.views.LoadingErrorCallback;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.garrolia.dkw.browser.CustomBrowserFragment;
import com.garrolia.dkw.browser.LinkWebViewClient;

import de.greenrobot.event.EventBus;

public class LoanProductH5Fragment extends ProductH5ParentFragment {

    /**
     * Caches the view built on the first `onCreateView`, so creation and the initial load happen
     * once and later calls return the same view.
     */
    private View rootView6;
    /**
     * Whether `UserManager` reported a non-empty token at the last check; `onResume` compares
     * against it to detect a login or logout.
     */
    private boolean hasToken;
    /**
     * `enterTime` is set in `onVisible` and `leaveTime` in `onInvisible`; their difference is the
     * reported page duration.
     */
    private long enterTime, leaveTime;

    /**
     * With a url set this loads it directly; without one it falls back to the detail request,
     * whose success callback calls back here once a url is known.
     */
    private void loadProductUrl() {
        if (!TextUtils.isEmpty(url)) {
            getWebView().loadUrl(url);
        } else {
            loadProductDetail();
        }
    }

    /**
     * Does nothing when the `productId` argument is missing or empty. Only the first element of
     * `productDetail` is used, and each field is copied only when non-empty, so an empty
     * `productUrl` keeps whatever `url` already held.
     */
    private void loadProductDetail() {
        String productId = getArguments().getString("productId");//产品id
        if (!TextUtils.isEmpty(productId)) {
            ApiRequests2.getLoanDetail(getContext(), productId, UserManager.getInstance().getUserId(), "2.0", new DefaultCallback<LoanDetailBean>() {
                @Override
                public void onSucceed(Context context, LoanDetailBean date) {
                    if (date != null && date.productDetail != null && date.productDetail.size() > 0) {
                        LoanDetailBean.ProductDetailBean productDetailBean = date.productDetail.get(0);
                        if (!TextUtils.isEmpty(productDetailBean.productUrl)) {
                            url = productDetailBean.productUrl;
                        }
                        if (!TextUtils.isEmpty(productDetailBean.linkUrlH)) {
                            clickUrl = productDetailBean.linkUrlH;
                        }
                        // `url` is non-empty at this point, so `loadProductUrl` goes straight to
                        // `loadUrl` and cannot start another detail request.
                        if (!TextUtils.isEmpty(url)) {
                            loadProductUrl();
                        }
                        // The image and name are shown only when the host is a
                        // `LoanDetailActivity`; the name also becomes the parent's referrer.
                        if (getActivity() != null && getActivity() instanceof LoanDetailActivity) {
                            LoanDetailActivity detailActivity = (LoanDetailActivity) getActivity();
                            if (detailActivity != null) {
                                detailActivity.showProductInfo(productDetailBean.productImg, productDetailBean.productName);
                                setReferrer(productDetailBean.productName);
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void initViews(View view) {
        // The parent builds and attaches the web view here, so `getWebView()` is non-null from
        // this point on.
        super.initViews(view);
        // Any tracking failure is swallowed so that view setup still completes.
        try {
            TrackerEntity trackerEntity = TrackerUtil.createEntity(view.getContext(), "xulu://index.guanjia.com");
            String productId = getArguments().getString("productId");//产品id
            trackerEntity.url = this.url;
            trackerEntity.areaId = productId;
            TrackerUtil.track(view.getContext(), trackerEntity);
        } catch (Exception e) {
        }
    }

    /**
     * Back is consumed only while the web view has history. The previous page is then served from
     * cache first, and `onPageFinished` restores `LOAD_DEFAULT`. Returning false lets the host
     * handle back itself.
     */
    public boolean onBackKeyPressed(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && getWebView().canGoBack()) {
            getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            //后退
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new ProductWebViewClient(this);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                                long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimated size; for example, an estimate of 5 MB yields a 10 MB
                // quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                CustomBrowserFragment.askForLocation(getActivity(), origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Avoids touching views after the fragment has been detached.
                if (getActivity() == null) {
                    return;
                }
                // The parent blocks network images at setup. They are unblocked, and the loading
                // animation is hidden, once progress reaches 100.
                if (newProgress >= 100) {
                    getWebView().getSettings().setBlockNetworkImage(false);
                    hideLoadingAnimation();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        enterTime = System.currentTimeMillis();
        // Not logged in: an empty `UserSession` token triggers a login check every time the page
        // becomes visible.
        if (TextUtils.isEmpty(UserSession.UserInfo.token)) { //未登录
            TextViewUtils.checkLogin(getContext());
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        leaveTime = System.currentTimeMillis();
        // Reported only when positive; for example, an enter time of 1000 and a leave time of 4500
        // report 3500 ms under the `productName` argument.
        if ((leaveTime - enterTime) > 0) {
            SensorsEventTracker.trackPageDuration(getArguments().getString("productName"),leaveTime - enterTime);
        }
    }

    /**
     * 转交给 WebView 处理
     *
     * @param requestCode 请求参数
     * @param resultCode  请求结果
     * @param intent      返回intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request codes 11 and 13 are forwarded; the cast relies on the parent always
        // creating an `AdvancedWebView`.
        if (requestCode == 11 || requestCode == 13) {
            if (getWebView() != null) {
                ((AdvancedWebView) getWebView()).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call, `super` inflates the layout and runs `initViews`. The `url` argument
        // is trimmed and loaded only when a token exists. Without a token, the detail request runs
        // instead and may replace `url` with the server's `productUrl`.
        if (rootView6 == null) {
            rootView6 = super.onCreateView(inflater, container, savedInstanceState);
            hasToken = !TextUtils.isEmpty(UserManager.getInstance().getToken());
            if (!TextUtils.isEmpty(this.url) && hasToken) {//详情页链接
                this.url = this.url.trim();
                reloadUrl();
            } else {
                loadProductDetail();
            }
        }
        return rootView6;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards permission results to the web view; any exception is ignored.
        try {
            if (getWebView() != null) {
                ((AdvancedWebView) getWebView()).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A login state flip in either direction reloads the page, using the current `url` or
        // falling back to the detail request.
        boolean oldToken = hasToken;
        hasToken = !TextUtils.isEmpty(UserManager.getInstance().getToken());
        if (hasToken != oldToken){
            loadProductUrl();
        }
    }

    /**
     * Reads and writes the parent's `loadError`, `currentUrl` and `clickUrl`, coupling page events
     * to the fragment's state.
     */
    private class ProductWebViewClient extends LinkWebViewClient {

        public ProductWebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onPageFinished(final WebView view, String url) {
            super.onPageFinished(view, url);
            // Undoes the cache-first mode that `onBackKeyPressed` sets, so later loads hit the
            // network normally.
            view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // `loadError` is set by `onReceivedError` during this load. Without an error, the
            // error panel is hidden after 200 ms. The flag is cleared on every finish so that the
            // next load starts clean.
            if (!loadError) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingError();
                    }
                }, 200);
            }
            loadError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.setVisibility(View.VISIBLE);
            currentUrl = url;
            // Substring match on the started URL; the event is posted again each time a matching
            // page starts.
            if (!TextUtils.isEmpty(clickUrl) && url.contains(clickUrl)) {//申请结束描述
                EventBus.getDefault().post(new ApplyImmediatelyBus());
            }
        }

        @Override
        public void onReceivedError(final WebView webView, int errorCode, String s, final  String failingUrl) {
            super.onReceivedError(webView, errorCode, s, failingUrl);
            // Failing URLs that `BrowserLauncher.isValidUrl` accepts go to the inherited
            // `handleUrl`; all others show the retry panel and mark the load as failed.
            if (BrowserLauncher.isValidUrl(failingUrl)) {
                handleUrl(webView, failingUrl);
            } else{
                hideLoadingAnimation();
                showLoadingErrorLy(new LoadingErrorCallback() {
                    @Override
                    protected void onViewClick(View v) {
                        // On retry, `showLoadingError` keeps the panel container visible but hides
                        // its image, text and button while the page reloads.
                        showLoadingAnimation();
                        showLoadingError();
                        webView.reload();      // 重新加载
                    }
                });
                loadError = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load, so that page is never shown.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Records the target before `LinkWebViewClient` decides whether to override the load.
            currentUrl = url;
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

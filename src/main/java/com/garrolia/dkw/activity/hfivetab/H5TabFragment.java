/*
 * Concrete WebView tab whose page URL gets account, login token, phone number, channel and app
 * version parameters when the user is logged in. onCreateView builds the view once and caches it,
 * then loads the page; loadData adds pull-to-refresh, shows the loading overlay and fetches popup
 * entries. onResume and onHiddenChanged re-check the login token and reload with fresh parameters
 * when it has changed, and hiding the tab reports how long it was shown. The inner client restores
 * the cache mode changed by back navigation, hides the overlay after a successful load and shows
 * an error or no-network page with a retry action that rebuilds the URL.
 */
package com.garrolia.dkw.activity.hfivetab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PopWindowEntity;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.views.LoadingErrorCallback;
import com.garrolia.dkw.browser.BrowserLauncher;
import com.garrolia.dkw.browser.LinkWebViewClient;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * H5标签页的Fragment
 */
public class H5TabFragment extends BaseH5TabFragment {
    private View contentView;
    /**
     * Whether a login token was present when last checked; onResume compares it with the current
     * state.
     */
    private boolean loggedIn;    //是否登录
    /**
     * Set when the view is first created and each time the tab is shown; onHiddenChanged subtracts
     * it from the hide time.
     */
    private long showStartTime;
    private long hideTime;
    /**
     * Cache mode in effect before a back navigation; null means there is nothing to restore.
     */
    private Integer savedCacheMode;
    private HomeActivityView homeActivityView;

    public H5TabFragment() {
        setLoadOnActivityCreated();
    }

    /**
     * Rebuilds url with the current user parameters and loads it directly on the WebView, without
     * the BrowserLauncher check in loadPage. For "h/p?a=1&accountId=7&x=2" the part before the
     * first "accountId" is kept, so the result is "h/p?a=1&accountId=<id>&loginToken=..." and
     * "x=2" is dropped.
     */
    private void loadUrlWithParams() {
        if (!TextUtils.isEmpty(url)) {
            String[] params = url.split("accountId");
            // The array is empty only when url is exactly "accountId", because split removes
            // trailing empty strings; that case takes the else branch.
            if (params.length > 0 && url.contains("accountId")) {
                try {
                    if (!params[0].contains("?")) {
                        params[0] = params[0] + "?";
                    }
                }catch (Exception ex){

                }
                url = params[0] + "accountId=" + UserManager.getInstance().getAccountId();
                url = url + "&loginToken=" + UserManager.getInstance().getLoginToken();
                url = url + "&phoneNum=" + UserManager.getInstance().getPhoneNum();
                url = url + "&marketName=" + AppUtils.getChannel(getContext());
                url = url + "&appVersion=" + AppUtils.getAppVersion();
            }else {
                // With no accountId present the parameters start with "?" or "&", depending on
                // whether a query already exists.
                url = url.contains("?") ? (url + "&accountId=") : (url + "?accountId=");
                url = url + UserManager.getInstance().getAccountId();
                url = url + "&loginToken=" + UserManager.getInstance().getLoginToken();
                url = url + "&phoneNum=" + UserManager.getInstance().getPhoneNum();
                url = url + "&marketName=" + AppUtils.getChannel(getContext());
                url = url + "&appVersion=" + AppUtils.getAppVersion();
            }
            getWebView().loadUrl(url);
        }
    }

    /**
     * 请求弹窗数据并显示
     */
    private void loadPopWindows() {
        ApiRequests2.getPopupWindows(getContext(), 3, 2, new DefaultCallback<List<PopWindowEntity>>() {
            // A null list leaves the view unchanged; otherwise the entries are passed with the
            // mustBorrowTag tag.
            public void showPopEntries(Context activity, List<PopWindowEntity> popWindowEntities) {
                if(popWindowEntities!=null){
                    homeActivityView.setDatas(popWindowEntities, HomeActivityView.mustBorrowTag);
                }
            }

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSucceed(Context context, List<PopWindowEntity> result) {
                showPopEntries(context, (List) result);
            }
        });
    }

    /**
     * 设置新地址并带参数重新加载
     */
    public void loadNewUrl(String url) {
        this.url = url;
        loadUrlWithParams();
    }

    /**
     * 处理返回事件
     */
    public boolean handleBack(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && getWebView().canGoBack()) {
            if (savedCacheMode == null) {
                savedCacheMode = getWebView().getSettings().getCacheMode();
            }
            getWebView().getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            getWebView().goBack();
            return true;
        }
        return false;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new CustomWebViewClient(H5TabFragment.this);
    }

    @Override
    protected WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
                                                long estimatedSize, long totalUsedQuota,
                                                WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the estimated size, for example an estimate of 5 MB allows 10 MB.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() == null) {
                    return;
                }
                // Lifts the image block set in the base class once the page reports full progress.
                if (newProgress >= 100) {
                    getWebView().getSettings().setBlockNetworkImage(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * 加载外部数据
     */
    @Override
    public void loadData() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    getWebView().reload();
                    H5TabFragment.this.refreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            H5TabFragment.this.refreshLayout.finishRefresh();
                        }
                    }, 500);
                }
            });
        }
        showLoading(R.id.loading_page_container, 0);
        loadPopWindows();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and the page loaded only the first time; later calls return the cached
        // view without reloading.
        if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
            showStartTime = System.currentTimeMillis();
            homeActivityView = (HomeActivityView) contentView.findViewById(R.id.html_loan_hav);
            loggedIn = !TextUtils.isEmpty(UserManager.getInstance().getLoginToken());
            // When logged out the URL is loaded as set in onCreate, possibly with the empty
            // accountId parameter.
            if (!TextUtils.isEmpty(url) && loggedIn) {
                String[] params = url.split("accountId");
                if (params.length > 0 && url.contains("accountId")) {
                    try {
                        if (!params[0].contains("?")) {
                            params[0] = params[0] + "?";
                        }
                    }catch (Exception ex){

                    }
                    url = params[0] + "accountId=" + UserManager.getInstance().getAccountId();
                    url = url + "&loginToken=" + UserManager.getInstance().getLoginToken();
                    url = url + "&phoneNum=" + UserManager.getInstance().getPhoneNum();
                    url = url + "&marketName=" + AppUtils.getChannel(getContext());
                    url = url + "&appVersion=" + AppUtils.getAppVersion();
                }else {
                    url = url.contains("?") ? (url + "&accountId=") : (url + "?accountId=");
                    url = url + UserManager.getInstance().getAccountId();
                    url = url + "&loginToken=" + UserManager.getInstance().getLoginToken();
                    url = url + "&phoneNum=" + UserManager.getInstance().getPhoneNum();
                    url = url + "&marketName=" + AppUtils.getChannel(getContext());
                    url = url + "&appVersion=" + AppUtils.getAppVersion();
                }
            }
            loadInitialUrl();
        }
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showStartTime = System.currentTimeMillis();
            onResume();
        } else {
            hideTime = System.currentTimeMillis();
            if (hideTime - showStartTime > 1000){
                SensorsEventTracker.trackBottomStayTime("活动",(hideTime - showStartTime)/1000);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean currentLoginStatus = !TextUtils.isEmpty(UserManager.getInstance().getLoginToken());
        // The URL is rebuilt on a login or logout, and the new state is stored only after the
        // reload is started.
        if (currentLoginStatus != loggedIn) {
            loadUrlWithParams();
            loggedIn = currentLoginStatus;
        }
    }

    private class CustomWebViewClient extends LinkWebViewClient {
        public CustomWebViewClient(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Completes the back navigation in handleBack: the saved mode is put back and cleared
            // so the next back press saves again.
            if (savedCacheMode != null) {
                view.getSettings().setCacheMode(savedCacheMode);
                savedCacheMode = null;
            }
            // onReceivedError sets loadError before this runs for a failed load, so the error page
            // stays up; the flag is then reset so the next load starts clean.
            if (!loadError) {
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                }, 200);
            }
            loadError = false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            currentUrl = url;
            // A started URL that contains onclickUrl posts an ApplyImmediatelyBus event on the
            // default EventBus.
            if(!TextUtils.isEmpty(onclickUrl) && url.contains(onclickUrl)){
                EventBus.getDefault().post(new ApplyImmediatelyBus());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // URLs accepted by BrowserLauncher go to the inherited handleUrl instead of showing an
            // error page.
            if (BrowserLauncher.isValidUrl(failingUrl)) {
                handleUrl(view, failingUrl);
                return;
            }
            // Retry shows the loading overlay again and rebuilds the URL with current parameters,
            // not a reload of the failing URL.
            LoadingErrorCallback loadingErrorCallback = new LoadingErrorCallback() {
                @Override
                protected void onRetry(View view) {
                    showLoading(R.id.loading_page_container, 0);
                    loadUrlWithParams();
                }
            };
            if (!NetworkUtil.isNetworkConnected(getActivity())) {
                showNoNetwork(R.id.loading_page_container, loadingErrorCallback, 0);
            } else {
                showError(R.id.loading_page_container, loadingErrorCallback, 0);
            }
            loadError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            currentUrl = url;
            if (super.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return false;
        }


    }
}

/*
 * Hosts a WebView page and relays its events outward. Bridge callbacks from the base fragment are
 * forwarded to one optional BrowserListener. The chrome client and the inner FragmentWebViewClient
 * drive the progress bar, error view, title list and URL notifications. FragmentWebViewClient
 * extends LinkWebViewClient and calls up to it in every hook except the SSL one, so its in-app
 * link handling still applies. The error view is toggled through two base-fragment flags,
 * loadFinished and reloadRequested, which onReceivedError and onPageFinished set and reset in
 * turn.
 */
package com.garrolia.dkw.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duofan.hbg.R;
import com.garrolia.dkw.entity.GetIntegralBean;
import com.garrolia.dkw.entity.eventbus.ApplyImmediatelyBus;
import com.garrolia.dkw.util.LogUtil2;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.views.AdvancedWebView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CustomBrowserFragment extends BaseBrowserFragment {

	/**
	 * Static, so titles from every instance of this fragment collect in one list. Each title the
	 * page reports is appended in onReceivedTitle, repeats included.
	 */
	public static ArrayList<String> receivedTitles = new ArrayList<>();
	/**
	 * The only receiver of the bridge events below; while it is null, each forwarding method drops
	 * its event.
	 */
	private BrowserListener listener;

	public CustomBrowserFragment() {
		super();
		setLoadOnActivityCreated();
	}

	@Override
	public void onShareRedPackage() {
		if (listener != null) {
			listener.notifyRefresh();
		}
	}

	@Override
	public void onIntegralDialog(GetIntegralBean getIntegralBean) {
		if (listener != null) {
			listener.notifyIntegral(getIntegralBean);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null stops all forwarding.
	 */
	public void setListener(BrowserListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onToOtherActivity(String url) {
		if (listener != null) {
			listener.notifyToOtherActivity(url);
		}
	}
	
	@Override
	public void onStatusSet(String color, String textColor, String backAction) {
		if (listener != null) {
			listener.notifyStatusSet(color, textColor, backAction);
		}
	}

	@Override
	public void onShare(String title, String content, String imageUrl, String shareUrl, String param) {
		if (listener != null) {
			listener.notifyShareDetail(title, content, imageUrl, shareUrl, param);
		}
	}

	@Override
	public void onClose() {
		if (listener != null) {
			listener.notifyDismiss();
		}
	}

	@Override
	protected WebViewClient createWebViewClient() {
		// Passes this fragment so LinkWebViewClient can reach it (or its parent fragment when
		// nested) and its activity for launches.
		return new FragmentWebViewClient(this) {};
	}

	@Override
	public void loadData() {
		loadInitialUrl();
	}

	/**
	 * Asks the user whether the page at origin may read the location, and answers the WebView with
	 * the choice; without a live activity the request is refused.
	 */
	public static void askForLocation(Activity activity, final String origin, final GeolocationPermissions.Callback callback) {
		// A finishing or absent activity cannot host the dialog, so the request is refused at
		// once. Every answer passes retain as false, so the WebView keeps no decision and asks
		// again on the next request.
		if (activity == null || activity.isFinishing()) {
			callback.invoke(origin, false, false);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						// A back press or outside touch cancels the dialog, and that counts as a
						// refusal so the callback still gets an answer.
						callback.invoke(origin, false, false);
					}
				})
				.show();
	}

	@Override
	protected WebChromeClient createWebChromeClient() {
		return new WebChromeClient(){
			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// Grants twice the size the database is estimated to need, so a 5 MB estimate gets
				// a 10 MB quota. The current and total quotas are not consulted.
				quotaUpdater.updateQuota(estimatedDatabaseSize * 2);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				askForLocation(getActivity(), origin, callback);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The activity check skips updates once the fragment is detached. At 100 the bar
				// is hidden; any lower value shows it again, so a new load brings it back.
				if (getActivity() != null && progressBar != null) {
					progressBar.setProgress(newProgress);
					progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				}
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Appended on every title, including repeats from reloads.
				receivedTitles.add(title);
				if (getUrlListener() != null) {
					getUrlListener().onPageChanged(title);
				}
			}
		};
	}
	
	/**
	 * An inner, non-static class, so it reads and writes the enclosing fragment's error view, load
	 * flags and URL fields directly.
	 */
	class FragmentWebViewClient extends LinkWebViewClient {
		public FragmentWebViewClient(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// 重新加载成功后隐藏错误页
			if (reloadRequested && !loadFinished) {
				// Reached when a reload was requested and loadFinished is unset. In this class
				// only onReceivedError sets that flag, so a reload that hit no error hides the
				// error view 200 ms later.
				errorView.postDelayed(new Runnable() {
					@Override
					public void run() {
						errorView.setVisibility(View.GONE);
					}
				}, 200);
			}
			// Both flags are cleared after every finished page, so the next load starts with no
			// pending reload and no recorded error.
			loadFinished = false;
			reloadRequested = false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap facicon) {
			super.onPageStarted(view, url, facicon);
			// downloadUrl tracks the page now loading; shouldOverrideUrlLoading also updates it.
			downloadUrl = url;
			LogUtil2.log("url==" + url);
			LogUtil2.log("mOnClickUrl==" + onClickUrl);
			// This is a substring match. With onClickUrl "apply", a start of ".../apply?id=3"
			// posts ApplyImmediatelyBus to the default EventBus, once per page start.
			if (!TextUtils.isEmpty(onClickUrl) && url.contains(onClickUrl)) {
				EventBus.getDefault().post(new ApplyImmediatelyBus());
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// A failing URL that the launcher accepts is routed through handleUrl instead of
			// showing the error view. loadFinished stays unset, so onPageFinished can still hide
			// an error view after a reload.
			if (BrowserLauncher.isValidUrl(failingUrl)) {
				handleUrl(view, failingUrl);
				return;
			} else {
				errorView.setVisibility(View.VISIBLE);
				try {
					// The message and image depend on whether a network connection exists. Any
					// exception here, such as the image not being an AnimationDrawable, is ignored
					// and the error view stays visible.
					if(!NetworkUtil.isNetworkConnected(view.getContext())) {
						errorMessage.setText("网络不给力哦...");
						errorImage.setImageResource(R.drawable.loading_nowifi);
					} else {
						errorMessage.setText("加载出现一点小状况，点击刷新");
						errorImage.setImageResource(R.drawable.loadlibrary_step);
					}
					((AnimationDrawable)errorImage.getDrawable()).start();
				}catch (Exception e) {
				}
			}
			// Marks the load as failed so onPageFinished keeps the error view up.
			loadFinished = true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Any certificate error aborts the load, and the parent's handler is not called.
			handler.cancel();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Both observers hear the URL before LinkWebViewClient decides whether to take it
			// over, including URLs it then handles in-app.
			if (getUrlCallback() != null) {
				getUrlCallback().onPageChanged(url);
			}
			if (listener != null) {
				listener.notifyUrlLoading(url);
			}
			downloadUrl = url;
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only these three request codes go to the web view; other results are handled by super
		// alone. The cast assumes getWebView returns an AdvancedWebView.
		if (requestCode == 11
				|| requestCode == 13
				|| requestCode == 12) {
			if (getWebView() != null) {
				((AdvancedWebView) getWebView()).handleActivityResult(requestCode, resultCode, intent);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every permission result is passed on, and any exception, such as a failed cast, is
		// ignored.
		try {
			if (getWebView() != null) {
				((AdvancedWebView) getWebView()).handlePermissionsResult(requestCode, permissions, grantResults);
			}
		}catch (Exception e) {

		}
	}

	/**
	 * Receives the forwarded bridge events. Each method maps to one fragment callback above,
	 * except notifyUrlLoading, which shouldOverrideUrlLoading calls.
	 */
	public interface BrowserListener {
		void notifyUrlLoading(String url);
		void notifyToOtherActivity(String target);
		void notifyStatusSet(String color, String textColor, String backAction);
		void notifyRefresh();
		void notifyIntegral(GetIntegralBean getIntegralBean);
		void notifyDismiss();
		void notifyShareDetail(String title, String content, String imageUrl, String shareUrl, String param);
	}
}

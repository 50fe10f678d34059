package com.garrolia.dkw.views;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView that answers file inputs with the system chooser and asks for the location permission
 * before a page's location prompt. Results come back through the hosting fragment, which passes
 * them on to handleActivityResult / handlePermissionsResult.
 */
public class AdvancedWebView extends WebView {
    public static final int REQUEST_CODE_FILE_PICKER = 13;
    public static final int REQUEST_CODE_LOCATION = 14;

    private WebChromeClient chromeClient = new WebChromeClient();
    private ValueCallback<Uri[]> fileCallback;
    private String locationOrigin;
    private GeolocationPermissions.Callback locationCallback;

    public AdvancedWebView(Context context) {
        super(context);
        super.setWebChromeClient(new ChromeClient());
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setWebChromeClient(new ChromeClient());
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        chromeClient = client != null ? client : new WebChromeClient();
    }

    /**
     * Runs the script for pages where evaluateJavascript is not available; no value comes back.
     */
    public String evaluate(String script) {
        loadUrl("javascript:" + script);
        return null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        handleActivityResult(requestCode, resultCode, intent);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == REQUEST_CODE_FILE_PICKER && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            fileCallback = null;
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_LOCATION || locationCallback == null) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            chromeClient.onGeolocationPermissionsShowPrompt(locationOrigin, locationCallback);
        } else {
            locationCallback.invoke(locationOrigin, false, false);
        }
        locationCallback = null;
    }

    private FragmentActivity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof FragmentActivity ? (FragmentActivity) context : null;
    }

    private Fragment findHost(List<Fragment> fragments) {
        for (Fragment fragment : fragments) {
            if (fragment == null || fragment.getView() == null) {
                continue;
            }
            Fragment child = findHost(fragment.getChildFragmentManager().getFragments());
            if (child != null) {
                return child;
            }
            for (ViewParent p = getParent(); p instanceof View; p = p.getParent()) {
                if (p == fragment.getView()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    private Fragment getHostFragment() {
        FragmentActivity activity = getActivity();
        return activity == null ? null : findHost(activity.getSupportFragmentManager().getFragments());
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            chromeClient.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            chromeClient.onReceivedTitle(view, title);
        }

        @Override
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
            chromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            Fragment host = getHostFragment();
            if (host == null || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                chromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
                return;
            }
            locationOrigin = origin;
            locationCallback = callback;
            host.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_LOCATION);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (chromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams)) {
                return true;
            }
            Fragment host = getHostFragment();
            if (host == null) {
                return false;
            }
            if (fileCallback != null) {
                fileCallback.onReceiveValue(null);
            }
            fileCallback = filePathCallback;
            host.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CODE_FILE_PICKER);
            return true;
        }
    }
}

/*
 * Checks whether the page in a BrowserActivity has reached a state set up per URL. getMonitor
 * finds the ProductRegisterMonitor stored in UserSession.productMonitors under the activity's
 * current URL. evaluateMonitor runs the monitor's key as JavaScript in the AdvancedWebView.
 * checkContent then calls onComplete when the result contains valueM.
 */
package com.garrolia.dkw.browser;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;

import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.AdvancedWebView;

import java.util.Map;

public class WebMonitor {


    /**
     * Gives an empty string for null, for any activity that is not a BrowserActivity, and on
     * exceptions.
     */
    public static String getCurrentUrl(Activity activity) {
        String url = "";
        try{
            if (activity != null && activity instanceof BrowserActivity) {
                BrowserActivity aActivity = (BrowserActivity) activity;
                url = aActivity.getUrl();
            }
        } catch (Exception e) {
        }
        return url;
    }

    /**
     * Nothing runs unless both key and valueM are non-empty. The newer path delivers the result
     * asynchronously; the older one checks the string returned by the view's own evaluate call at
     * once.
     */
    public static void evaluateMonitor(final AdvancedWebView webView, final ProductRegisterMonitor monitor, final ActionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //Android 4.4(API 19)开始，才正式支持该API.
            if (!TextUtils.isEmpty(monitor.key) && !TextUtils.isEmpty(monitor.valueM)) {
                webView.evaluateJavascript(monitor.key, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        checkContent(value, monitor.valueM, callback);
                    }
                });
            }
        } else {
            if (!TextUtils.isEmpty(monitor.key) && !TextUtils.isEmpty(monitor.valueM)) {
                String value = webView.evaluate(monitor.key);
                checkContent(value, monitor.valueM, callback);
            }
        }
    }

    public static ProductRegisterMonitor getMonitor(Activity activity) {
        ProductRegisterMonitor monitor = null;
        try {
            String url = getCurrentUrl(activity);
            if (!TextUtils.isEmpty(url)) {
                Map<String, ProductRegisterMonitor> monitors = UserSession.productMonitors;
                // The lookup needs the whole URL text to match exactly.
                if (monitors != null && monitors.containsKey(url)) {
                    monitor = monitors.get(url);
                }
            }
        } catch (Exception e) {
        }
        return monitor;
    }

    /**
     * evaluateJavascript returns JSON, so a string result arrives quoted, for example "\"done\"".
     * The substring test still matches valueM done. The raw value is logged whether or not it
     * matched.
     */
    private static void checkContent(String value, String valueM, ActionCallback callback) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if(TextUtils.isEmpty(valueM)){
            return;
        }
        if(callback==null){
            return;
        }
        if(value.contains(valueM)&&callback!=null){
            callback.onComplete();
        }
        Log.e("----------->>>>>>>>>>",value);
    }

    public interface ActionCallback {
        void onComplete();
    }
}

// Stand-in for the Sensors Analytics SDK's SensorsDataAPI: events are only logged; the anonymous id is a local UUID.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.UUID;

public class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();
    private final String anonymousId = UUID.randomUUID().toString();

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return INSTANCE;
    }

    public void track(String eventName) {
    }

    public void track(String eventName, JSONObject properties) {
        Log.i("SA.SensorsDataAPI", "track " + eventName + " " + properties);
    }

    public void login(String loginId) {
    }

    public void logout() {
    }

    public void registerSuperProperties(JSONObject superProperties) {
    }

    public void profileSet(JSONObject properties) {
    }

    /** No JS bridge: the page's own tracking stays in the page. */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean) {
    }

    public String getAnonymousId() {
        return anonymousId;
    }
}

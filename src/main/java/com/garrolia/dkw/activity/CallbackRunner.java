package com.garrolia.dkw.activity;

import android.app.Activity;

import com.garrolia.dkw.https.ApiRequests2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the channel and app version as analytics super properties, then asks for the app params
 * (review and debug mode) and calls the callback's onComplete on the main thread once their reply is
 * handled, so the caller finishes onCreate first and builds its views knowing the modes.
 */
public class CallbackRunner {
    private final ActivityCallbacks.Callback callback;

    public CallbackRunner(ActivityCallbacks.Callback callback) {
        this.callback = callback;
    }

    public void run(Activity activity, String channel, String appVersion) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("channel", channel);
            properties.put("appVersion", appVersion);
            SensorsDataAPI.sharedInstance(activity).registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiRequests2.loadBottomBarConfig(activity, channel, callback);
    }
}

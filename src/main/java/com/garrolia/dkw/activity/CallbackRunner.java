package com.garrolia.dkw.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the channel and app version as analytics super properties, then calls the callback's
 * onComplete on the main thread after the current message, so the caller finishes onCreate first.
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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete();
            }
        });
    }
}

package com.garrolia.dkw.util;

import android.content.Context;
import android.os.Build;

import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device of a newly registered account, with its installed apps, once the phone-state
 * permission is granted. The device id is kept under USER_DEVICE_ID.
 */
public class DeviceRegistrar {

    public static void logRegister(Context context) {
        String deviceId = AppInfoUtil.getDeviceId(context);
        SpUtils.putString(context, "USER_DEVICE_ID", deviceId);
        Map<String, String> params = new HashMap<>();
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("phoneNum", UserSession.UserInfo.phoneNum);
        params.put("deviceId", deviceId);
        params.put("phoneType", Build.MODEL);
        params.put("os", "Android");
        params.put("osVersion", Build.VERSION.RELEASE);
        params.put("channel", AppUtils.getChannel(context));
        params.put("appVersion", AppUtils.getAppVersion());
        params.put("appList", AppUtils.getInstalledAppsJson(context.getPackageManager()));
        ApiRequests2.saveUserInstall(context, params, new DefaultCallback<JSONObject>() {
        });
    }
}

package com.garrolia.dkw.util.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.market.utils.DeviceUtils;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.UserSession;

/**
 * App and device facts. getChannel and getDeviceId come from the market module's DeviceUtils;
 * util.device, util.info and DeviceInfo name this same class.
 */
public class AppInfoUtil extends DeviceUtils {

    public static String getVersionName(Context context) {
        return AppUtils.getVersionName(context);
    }

    /**
     * Prefix for per-version preference keys, e.g. "3.5.0_".
     */
    public static String getSpKeyPrefix(Context context) {
        return getVersionName(context) + "_";
    }

    /**
     * The User-Agent of API requests: package/version, then the system, model, channel and the
     * logged-in account (empty when logged out).
     */
    public static String getUserAgent(Context context) {
        String account = TextUtils.isEmpty(UserSession.UserInfo.accountId) ? "" : UserSession.UserInfo.accountId;
        return context.getPackageName() + "/" + getVersionName(context) + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + "; " + getChannel(context) + "; " + account + ")";
    }
}

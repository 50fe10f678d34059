package com.example.market.utils;

import android.content.Context;
import android.os.Build;

import com.meituan.android.walle.WalleChannelReader;
import com.umeng.analytics.AnalyticsConfig;

public class DeviceUtils {
    /**
     * 将dp转换成px
     */
    public static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.5, stored as
        // 15.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取设备硬件型号(类似：MI 2SC)
     */
    public static String getDeviceModel() {
        String sDeviceModel = Build.MODEL;
        return sDeviceModel;
    }

    /**
     * 获取当前渠道名称如baidu google等
     */
    public static String getChannel(Context context) {
        // A null context yields an empty string, so callers never receive null.
        if (context == null) {
            return "";
        }
        // The channel from AnalyticsConfig is passed to WalleChannelReader.getChannel together with the context; a null
        // result becomes an empty string.
        String channel = AnalyticsConfig.getChannel(context);
        channel = WalleChannelReader.getChannel(context, channel);
        if (channel == null) {
            channel = "";
        }
        return channel;
    }

    /**
     * 获取设备唯一标识符
     *
     * @param mContext 上下文
     */
    public static String getDeviceId(Context mContext) {
        return DeviceIdUtils.getDeviceId(mContext);
    }
}

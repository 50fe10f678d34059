package com.garrolia.dkw.util;

import android.content.Context;
import android.os.Build;

import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.deviceinfo.AppInfoUtil;

/**
 * Builds page and click trackers and sends them with ApiRequests2.saveTrackerInfo. The many names
 * below are the two operations under the names the screens use. The day of the last start report
 * is kept under APP_START_TIME, which logout removes.
 */
public class TrackerUtil {

    /**
     * A tracker for the pseudo URL with the device, user, channel, network and last known location
     * filled in; callers add areaId, pageId and index.
     */
    public static TrackerEntity createEntity(Context context, String url) {
        TrackerEntity entity = new TrackerEntity();
        entity.url = url;
        entity.guid = AppInfoUtil.getDeviceId(context);
        entity.uid = UserSession.UserInfo.accountId;
        entity.channelId = AppUtils.getChannel(context);
        entity.appMarket = entity.channelId;
        entity.appVersion = AppUtils.getAppVersion();
        entity.deviceSysVersion = Build.VERSION.RELEASE;
        entity.devicetype = Build.MODEL;
        entity.plt = "Android";
        entity.rfu = AppUtils.getNetworkType(context);
        String[] location = AppUtils.getLastKnownLocation(context);
        if (location != null) {
            entity.lng = location[0];
            entity.lat = location[1];
        }
        return entity;
    }

    public static TrackerEntity create(Context context, String url) {
        return createEntity(context, url);
    }

    public static TrackerEntity buildEntity(Context context, String url) {
        return createEntity(context, url);
    }

    public static TrackerEntity buildTrackerEntity(Context context, String url) {
        return createEntity(context, url);
    }

    public static TrackerEntity createTracker(Context context, String url) {
        return createEntity(context, url);
    }

    public static TrackerEntity createTrackerEntity(Context context, String url) {
        return createEntity(context, url);
    }

    public static void send(Context context, TrackerEntity entity) {
        ApiRequests2.saveTrackerInfo(context, entity, new DefaultCallback<String>() {
        });
    }

    public static void track(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void report(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void reportEntity(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void reportTracker(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void sendEntity(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void sendEvent(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void sendTracker(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void sendTrackerEntity(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void saveEntity(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void saveTracker(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    public static void upload(Context context, TrackerEntity entity) {
        send(context, entity);
    }

    /**
     * True when no start has been reported today.
     */
    public static boolean hasPendingTrack(Context context) {
        return !DateUtil.getToday().equals(SpUtils.getString(context, "APP_START_TIME", ""));
    }

    public static void resetTrack(Context context) {
        SpUtils.putString(context, "APP_START_TIME", DateUtil.getToday());
    }
}

// Stand-in for AndroidUtilCode's ActivityUtils: the live activities, the top one and finishing them all.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        for (Activity activity : getActivityList()) {
            if (!activity.isFinishing()) return activity;
        }
        return null;
    }

    public static void finishAllActivities() {
        for (Activity activity : getActivityList()) {
            activity.finish();
        }
    }

    /** The tracked activities; those started before tracking began are read from the activity thread. */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        List<Activity> list = new ArrayList<>(Utils.ACTIVITIES);
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !list.contains(activity)) list.add(activity);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // only the tracked ones, then
        }
        return list;
    }
}

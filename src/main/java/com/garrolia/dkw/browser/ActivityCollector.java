package com.garrolia.dkw.browser;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The browser activities that are alive, in creation order.
 */
public class ActivityCollector {
    public static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}

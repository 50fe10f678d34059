/*
 * Tracks activity lifecycle events to keep a creation-ordered stack of live activities, the
 * current and previous activity, and whether the app is in the foreground. A started-minus-stopped
 * counter and a backgrounded flag decide when to send foreground or background intents through
 * LocalBroadcastManager, so only receivers in this process get them. Resume also reports the page
 * to MobclickAgent and starts push setup. The callbacks update the shared stack and pointers in
 * the order Android delivers them: create, start, resume, pause, stop, destroy.
 */
package com.garrolia.dkw.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.AppLogger;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Activity left behind most recently. It is recomputed from the stack when an activity
     * finishes or the app goes to the background, and cleared when that activity is destroyed.
     */
    private Activity preActivity;
    /**
     * Taken from the tail of the stack on each resume, not from the callback argument, and cleared
     * when that activity is destroyed.
     */
    private Activity currActivity;

    /**
     * Number of activities between onStart and onStop. On an A to B switch, B starts before A
     * stops, so the count goes 1, 2, 1 and never reaches 0.
     */
    private int startedCount = 0;
    /**
     * Starts true, so the first resume after launch sends the foreground broadcast.
     */
    private boolean backgrounded = true;
    /**
     * Activities in creation order. The last element is the newest one not yet destroyed.
     */
    private LinkedList<Activity> activityStack = new LinkedList<>();

    /**
     * Sent when the started count falls to 0. The activity is used only as the Context for the
     * broadcast manager.
     */
    private void sendBackgroundBroadcast(Activity activity) {
        AppLogger.info("The background to switch");
        Intent intent = new Intent("app.intent.action.BACKGROUND_CHANGED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    private void sendForegroundBroadcast(Activity activity) {
        AppLogger.info("The foreground to switch");
        Intent intent = new Intent("app.intent.action.FOREGROUND_CHANGED");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }

    /**
     * 本地保存了token时，标记为已登录并重置会话
     */
    public void handleTokenExpired() {
        // An empty default means a missing token counts as "no token" and leaves the session
        // untouched.
        String token = SpUtils.getString(AppApplication.getInstance(),"token","");
        if (!TextUtils.isEmpty(token)){
            UserSession.UserInfo.loggedIn = true;
            SessionHelper.newInstance().reset();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.info(activity.getClass().getSimpleName());
        // Appending keeps the list in creation order, which the second-to-last lookups below
        // depend on.
        activityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLogger.info(activity.getClass().getSimpleName());
        // LinkedList.remove just returns false if the activity was already popped in
        // onActivityPaused, so a double removal is harmless.
        activityStack.remove(activity);
        // Clearing the pointers here stops the tracker from holding a destroyed activity.
        if (activity == preActivity) preActivity = null;
        if (activity == currActivity) currActivity = null;
        AppLogger.debug( "PreActivity:" + preActivity);
        AppLogger.debug( "CurrActivity:" + currActivity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MobclickAgent.onPause(activity);
        AppLogger.info(activity.getClass().getSimpleName());
        preActivity = activity;
        // For a finishing activity, the stack tail is dropped and preActivity becomes the element
        // before the new tail. Example: [A, B, C] with C finishing becomes [A, B], so preActivity
        // = A. With one or no element left, it becomes null.
        if (activity.isFinishing()) {
            activityStack.pollLast();
            preActivity = activityStack.size() > 1 ? activityStack.get(activityStack.size() - 2) : null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AppLogger.info( activity.getClass().getSimpleName());
        MobclickAgent.onResume(activity);
        // Flips the flag only on the first resume after a background period, so the foreground
        // broadcast fires once per return.
        if (backgrounded) {
            backgrounded = false;
            sendForegroundBroadcast(activity);
        }
        // peekLast returns null when the stack is empty.
        currActivity = activityStack.peekLast();

        // Push initialisation runs on every resume, with the resumed activity as its Context.
        if(activity!=null)
            PushHelper.getInstance().initPush((Context) activity);//初始化推送

        AppLogger.debug("PreActivity:" + preActivity);
        AppLogger.debug("CurrActivity:" + currActivity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppLogger.info( activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        AppLogger.info(activity.getClass().getSimpleName());
        // Paired with the decrement in onActivityStopped. Only the transition to 0 is acted on.
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLogger.info(activity.getClass().getSimpleName());
        startedCount--;
        // Zero means no activity is visible, so the app is marked backgrounded and the next resume
        // sends the foreground broadcast.
        if (startedCount == 0) {
            backgrounded = true;
            sendBackgroundBroadcast(activity);
            // Uses the same second-to-last rule as onActivityPaused. Example: [A, B] gives A, and
            // a single-element stack gives null.
            preActivity = activityStack.size() > 1 ? activityStack.get(activityStack.size() - 2) : null;
        }
    }
}

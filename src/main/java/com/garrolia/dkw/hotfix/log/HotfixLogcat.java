package com.garrolia.dkw.hotfix.log;

import android.util.Log;

/**
 * Log line of the hot-fix flow under one tag.
 */
public class HotfixLogcat {
    private static final String TAG = "HotfixLogcat";

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}

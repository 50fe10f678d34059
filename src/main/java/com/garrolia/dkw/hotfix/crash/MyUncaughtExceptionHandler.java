package com.garrolia.dkw.hotfix.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.garrolia.dkw.hotfix.utils.TinkerManager;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Fast-crash protection: a loaded patch whose process crashes within 10 s of start three times is
 * removed. The crash then goes on to the handler that was installed before.
 */
public class MyUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final long QUICK_CRASH_ELAPSE = 10 * 1000;
    private static final int MAX_CRASH_COUNT = 3;
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        HotfixLogcat.log("uncaught exception: " + ex);
        checkFastCrash();
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }

    private void checkFastCrash() {
        ApplicationLike like = TinkerManager.getTinkerApplicationLike();
        if (like == null || like.getApplication() == null || !TinkerApplicationHelper.isTinkerLoadSuccess(like)) {
            return;
        }
        if (SystemClock.elapsedRealtime() - like.getApplicationStartElapsedTime() >= QUICK_CRASH_ELAPSE) {
            return;
        }
        String version = TinkerApplicationHelper.getCurrentVersion(like);
        if (TextUtils.isEmpty(version)) {
            return;
        }
        SharedPreferences sp = like.getApplication().getSharedPreferences(ShareConstants.TINKER_SHARE_PREFERENCE_CONFIG, Context.MODE_MULTI_PROCESS);
        int count = sp.getInt(version, 0) + 1;
        if (count >= MAX_CRASH_COUNT) {
            HotfixLogcat.log("patch " + version + " crashed " + count + " times at start, cleaning it");
            TinkerApplicationHelper.cleanPatch(like);
            count = 0;
        }
        sp.edit().putInt(version, count).commit();
    }
}

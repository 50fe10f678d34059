/*
 * Installs the Tinker hot-patch framework through static methods and prevents it from being
 * installed twice. installTinker wires in the app's own load reporter, patch reporter, listener,
 * result service and UpgradePatch, while sampleInstallTinker uses the library defaults. Whichever
 * of these two runs first sets isInstalled, and later calls to either one only log a warning. The
 * ApplicationLike stored by setTinkerApplicationLike is separate from the one passed to install,
 * and setUpgradeRetryEnable reads it. initFastCrashProtect registers the default
 * uncaught-exception handler at most once.
 */
package com.garrolia.dkw.hotfix.utils;

import com.garrolia.dkw.hotfix.crash.MyUncaughtExceptionHandler;
import com.garrolia.dkw.hotfix.reporter.PatchListener;
import com.garrolia.dkw.hotfix.reporter.PatchLoadReporter;
import com.garrolia.dkw.hotfix.reporter.PatchReporter;
import com.garrolia.dkw.hotfix.service.HotFixResultService;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.entry.ApplicationLike;

public class TinkerManager {

    private static final String TAG = "Tinker.TinkerManager";

    /**
     * Shared by both install methods and never reset, so only the first successful install in the
     * process takes effect.
     */
    private static boolean isInstalled = false;
    /**
     * Set only through setTinkerApplicationLike; neither install method stores its argument here.
     */
    private static ApplicationLike applicationLike;
    private static MyUncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Installs Tinker with the app's own reporters, listener and result service.
     */
    public static void installTinker(ApplicationLike applicationLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(applicationLike,
                new PatchLoadReporter(applicationLike.getApplication()),
                new PatchReporter(applicationLike.getApplication()),
                new PatchListener(applicationLike.getApplication()),
                HotFixResultService.class,
                new UpgradePatch());
        // Set only after install returns, so if install throws, a later call can still retry.
        isInstalled = true;
    }

    public static void sampleInstallTinker(ApplicationLike applicationLike) {
        if (isInstalled) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(applicationLike);
        isInstalled = true;
    }

    public static ApplicationLike getTinkerApplicationLike() {
        return applicationLike;
    }

    public static void setTinkerApplicationLike(ApplicationLike applicationLike) {
        TinkerManager.applicationLike = applicationLike;
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Throws NullPointerException unless setTinkerApplicationLike was called earlier with a
        // non-null value.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void initFastCrashProtect() {
        // The null check stops a second call from replacing the handler that is already
        // registered.
        if (uncaughtExceptionHandler == null) {
            uncaughtExceptionHandler = new MyUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }
    }
}

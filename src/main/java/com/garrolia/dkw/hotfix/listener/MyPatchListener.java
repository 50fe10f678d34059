package com.garrolia.dkw.hotfix.listener;

import android.content.Context;
import android.text.TextUtils;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.garrolia.dkw.hotfix.utils.TinkerManager;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

/**
 * Holds the downloaded patch and hands it to Tinker when patching is asked for.
 */
public class MyPatchListener {
    private static MyPatchListener instance;
    private final Context context;
    private String path;

    private MyPatchListener(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MyPatchListener getInstance(Context context) {
        if (instance == null) {
            instance = new MyPatchListener(context);
        }
        return instance;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * A patch that fails for lack of space or a killed process is tried again on a later start.
     */
    public void initHotFixListener() {
        if (TinkerManager.getTinkerApplicationLike() != null) {
            TinkerManager.setUpgradeRetryEnable(true);
        }
    }

    public void patching() {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        HotfixLogcat.log("patching " + path);
        TinkerInstaller.onReceiveUpgradePatch(context, path);
        path = null;
    }
}

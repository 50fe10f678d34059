package com.garrolia.dkw.hotfix.reporter;

import android.content.Context;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

/**
 * Tinker's load reporting, with the load result logged.
 */
public class PatchLoadReporter extends DefaultLoadReporter {

    public PatchLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        HotfixLogcat.log("patch load code " + loadCode + " in " + cost + " ms");
    }
}

package com.garrolia.dkw.hotfix.reporter;

import android.content.Context;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

import java.io.File;

/**
 * Tinker's patch reporting, with the patch result logged.
 */
public class PatchReporter extends DefaultPatchReporter {

    public PatchReporter(Context context) {
        super(context);
    }

    @Override
    public void onPatchResult(File patchFile, boolean success, long cost) {
        super.onPatchResult(patchFile, success, cost);
        HotfixLogcat.log("patch " + (success ? "succeeded" : "failed") + " in " + cost + " ms");
    }
}

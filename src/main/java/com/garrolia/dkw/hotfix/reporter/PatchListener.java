package com.garrolia.dkw.hotfix.reporter;

import android.content.Context;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * Tinker's checks on a received patch, with the result logged.
 */
public class PatchListener extends DefaultPatchListener {

    public PatchListener(Context context) {
        super(context);
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        int code = super.patchCheck(path, patchMd5);
        HotfixLogcat.log("patch check " + path + " code " + code);
        return code;
    }
}

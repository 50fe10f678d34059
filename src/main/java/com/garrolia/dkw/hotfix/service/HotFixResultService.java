package com.garrolia.dkw.hotfix.service;

import com.garrolia.dkw.hotfix.log.HotfixLogcat;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;

/**
 * Receives the patch result; Tinker's default handling (clean up, restart when in background) is kept.
 */
public class HotFixResultService extends DefaultTinkerResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        HotfixLogcat.log("patch result " + result);
        super.onPatchResult(result);
    }
}

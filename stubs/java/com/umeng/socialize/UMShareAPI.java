// Stand-in for Umeng share's UMShareAPI: hands the platform's answer (WeChat's through WXCallbackActivity, QQ's through onActivityResult) to the waiting share's listeners.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private SHARE_MEDIA platform;
    private List<UMShareListener> listeners = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void await(SHARE_MEDIA platform, List<UMShareListener> listeners) {
        this.platform = platform;
        this.listeners = new ArrayList<>(listeners);
    }

    /** QQ answers share (10103) and QZone share (10104) requests here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10103 || requestCode == 10104) {
            onResp(resultCode == Activity.RESULT_OK ? 0 : resultCode == Activity.RESULT_CANCELED ? -2 : -1);
        }
    }

    /** The platform's answer: 0 done, -2 cancelled, else failed. */
    public void onResp(int errCode) {
        List<UMShareListener> waiting = listeners;
        listeners = new ArrayList<>();
        for (UMShareListener listener : waiting) {
            if (listener == null) continue;
            if (errCode == 0) listener.onResult(platform);
            else if (errCode == -2) listener.onCancel(platform);
            else listener.onError(platform, new Throwable("errCode " + errCode));
        }
    }
}

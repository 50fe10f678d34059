/*
 * Holds a token field and a Handler whose message handler reads it. The static factory returns a
 * new, independent instance on every call, so no state is shared between callers. The Handler is
 * created with the no-argument constructor, so it is bound to the Looper of whichever thread
 * constructs the helper.
 */
package com.garrolia.dkw.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class SessionHelper {
    private String token;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            TextUtils.isEmpty(token);
        }
    };

    public static SessionHelper newInstance() {
        return new SessionHelper();
    }

    public static void initialize(Context context) {

    }

    public void reset() {

    }
}

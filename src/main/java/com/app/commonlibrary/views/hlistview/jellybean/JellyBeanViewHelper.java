/*
 * Helper for API 16 and above. It keeps the Honeycomb scroll and acceleration behaviour but posts
 * Runnables with postOnAnimation, so they run on the next animation frame.
 */
package com.app.commonlibrary.views.hlistview.jellybean;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.app.commonlibrary.views.hlistview.honeycomb.HoneycombViewHelper;

public class JellyBeanViewHelper extends HoneycombViewHelper {

    // 接受view对象
    public JellyBeanViewHelper(View view) {
        super(view);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void post(Runnable action) {
        view.postOnAnimation(action);
    }
}

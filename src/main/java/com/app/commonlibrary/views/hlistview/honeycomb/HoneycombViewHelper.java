/*
 * Helper for API 14 and 15 views. It sets the horizontal scroll directly through View.setScrollX
 * and reports the view's real hardware acceleration state, while posting is inherited from
 * DefaultViewHelper.
 */
package com.app.commonlibrary.views.hlistview.honeycomb;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.app.commonlibrary.views.hlistview.compat.ViewHelper;

public class HoneycombViewHelper extends ViewHelper.DefaultViewHelper {


    // 初始化view对象
    public HoneycombViewHelper(View view) {
        super(view);
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean isHardwareAccelerated() {
        return view.isHardwareAccelerated();
    }
}

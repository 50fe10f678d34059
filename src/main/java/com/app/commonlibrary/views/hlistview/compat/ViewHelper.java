/*
 * Picks a helper for a View based on the API level and hides version differences behind three
 * operations: setting the horizontal scroll, posting a Runnable, and asking about hardware
 * acceleration. Callers get a BaseViewHelper from createViewHelper and use it without checking the
 * platform version themselves.
 */
package com.app.commonlibrary.views.hlistview.compat;

import android.os.Build;
import android.util.Log;
import android.view.View;

import com.app.commonlibrary.views.hlistview.honeycomb.HoneycombViewHelper;
import com.app.commonlibrary.views.hlistview.jellybean.JellyBeanViewHelper;

/**
 * @Title: ViewHelper
 * @Description: view的帮助类
 */

public class ViewHelper  {

    // 对于这样的view提供出创建的方法给外界
    public final static BaseViewHelper createViewHelper(View view) {
        // Checked newest first. API 16 and above gets animation-frame posting, API 14 and 15 get
        // direct setScrollX and the real acceleration state, and older releases fall back to
        // DefaultViewHelper.
        if (Build.VERSION.SDK_INT >= 16)
            return new JellyBeanViewHelper(view);
        else if (Build.VERSION.SDK_INT >= 14)
            return new HoneycombViewHelper(view);
        else
            return new DefaultViewHelper(view);

    }

    // 每一个viewHelper都有一个构造方法  传入一个view对象   作用是 每一个viewHelper对应着一个view对象
    public static abstract class BaseViewHelper {
        protected View view;

        protected BaseViewHelper(View view) {
            this.view = view;
        }

        public abstract void setScrollX(int value);

        public abstract void post(Runnable action);

        public abstract boolean isHardwareAccelerated();

    }

    // 适应于API 14以下的view帮助类
    public static class DefaultViewHelper extends BaseViewHelper {

        public DefaultViewHelper(View view) {
            super(view);
        }

        @Override
        public void setScrollX(int value) {
            Log.d("ViewHelper", "setScrollX: " + value);
            // scrollTo moves both axes, so the current Y offset is passed back in order to change
            // only X.
            view.scrollTo(value, view.getScrollY());
        }

        @Override
        public void post(Runnable action) {
            view.post(action);
        }

        @Override
        public boolean isHardwareAccelerated() {
            // This fallback reports false without asking the view.
            return false;
        }
    }



}

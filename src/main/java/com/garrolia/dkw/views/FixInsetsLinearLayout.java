/*
 * A LinearLayout that, on API 19 and above, stores the left, top and right system-window insets
 * and zeroes them before the default handling, so only the bottom inset reaches the base
 * fitSystemWindows.
 */
package com.garrolia.dkw.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 记录系统窗口的 insets，并在 API 19 及以上清除左、上、右边距
 */
public final class FixInsetsLinearLayout extends LinearLayout {
    /**
     * Left, top and right go in slots 0 to 2; slot 3 is never written and stays 0, as do all slots
     * below API 19.
     */
    private int[] insets = new int[4];

    public FixInsetsLinearLayout(Context context) {
        super(context);
    }

    public FixInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixInsetsLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= 19) {
            this.insets[0] = insets.left;
            this.insets[1] = insets.top;
            this.insets[2] = insets.right;
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    public final int[] getInsets() {
        // Returns the field itself, not a copy.
        return insets;
    }
}

package com.garrolia.dkw.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Shifts its content up while the soft keyboard covers the anchor view, so the anchor stays just
 * above the keyboard; shifts back when it no longer does.
 */
public class ScrollRelativeLayout extends RelativeLayout {
    private View anchor;
    private final Rect visible = new Rect();
    private final int[] location = new int[2];

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (anchor == null) {
                return;
            }
            getWindowVisibleDisplayFrame(visible);
            anchor.getLocationOnScreen(location);
            int anchorBottom = location[1] + getScrollY() + anchor.getHeight();
            int target = Math.max(0, anchorBottom - visible.bottom);
            if (target != getScrollY()) {
                scrollTo(0, target);
            }
        }
    };

    public ScrollRelativeLayout(Context context) {
        super(context);
    }

    public ScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        super.onDetachedFromWindow();
    }
}

/*
 * A ViewPager whose swipe paging stays off until setScroll(true) is called. While disabled, it
 * never intercepts touches, so children still get them, and it consumes touches that reach it
 * without paging. setCurrentItem always switches pages without the smooth-scroll animation.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ControlScrollViewPager extends ViewPager {
    /**
     * Starts false, so swiping is disabled until setScroll(true).
     */
    private boolean scrollEnabled;
    public ControlScrollViewPager(Context context) {
        super(context);
    }
    public ControlScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
    public void setScroll(boolean isScroll) {
        scrollEnabled = isScroll;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled ? super.onTouchEvent(ev) : true;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}

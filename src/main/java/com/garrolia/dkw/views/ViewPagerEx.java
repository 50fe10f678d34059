package com.garrolia.dkw.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garrolia.dkw.widget.ControlScrollViewPager;

/**
 * ControlScrollViewPager under the names its screens use to switch swiping on or off.
 */
public class ViewPagerEx extends ControlScrollViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        setScroll(scrollable);
    }

    public void setScrollEnabled(boolean enabled) {
        setScroll(enabled);
    }

    public void setPagingEnabled(boolean enabled) {
        setScroll(enabled);
    }

    public void setSwipeMode(boolean swipe) {
        setScroll(swipe);
    }
}

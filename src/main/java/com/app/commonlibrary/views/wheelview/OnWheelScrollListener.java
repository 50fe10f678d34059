package com.app.commonlibrary.views.wheelview;

/**
 * Hears a WheelView start scrolling and come to rest on an item.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}

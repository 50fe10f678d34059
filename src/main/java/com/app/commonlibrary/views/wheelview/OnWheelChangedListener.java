package com.app.commonlibrary.views.wheelview;

/**
 * Hears the current item of a WheelView change.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}

/*
 * A Scroller whose every scroll runs for one stored duration: 2000 ms unless setDuration changes
 * it.
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    private int duration = 2000;

    public FixedSpeedScroller(final Context context) {
        super(context);
    }

    public void setDuration(final int value) {
        duration = value;
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
        // The duration passed in by the caller is ignored in favour of the stored one, so
        // ViewPager's own timing has no effect.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}

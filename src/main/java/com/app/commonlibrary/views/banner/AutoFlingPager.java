/*
 * A ViewPager that pages forward on a timer. startAutoFling posts a delayed message, and its
 * handler takes one step and calls startAutoFling again, which gives a loop every autoFlingTime
 * milliseconds. Touches pause the loop until the finger lifts or the gesture is cancelled.
 * setDuration swaps the pager's internal scroller for a FixedSpeedScroller, so each page change
 * animates over a fixed time. The adapter must be an AutoFlingPagerAdapter, because the step reads
 * its getRealCount().
 */
package com.app.commonlibrary.views.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.reflect.Field;

public class AutoFlingPager extends ViewPager {

    private Handler handler;
    /**
     * Delay in milliseconds between automatic page steps.
     */
    private int autoFlingTime = 4000;

    public AutoFlingPager(Context context) {
        super(context);
    }

    public AutoFlingPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void flingToNext() {
        final AutoFlingPagerAdapter adapter = (AutoFlingPagerAdapter) getAdapter();
        if (adapter.getRealCount() > 0) {
            // Because % binds before +, the step is 1 % getRealCount(): 1 when that count is two
            // or more and 0 when it is one. In the usual case the pager moves from item 5 to item
            // 6.
            setCurrentItem(getCurrentItem() + 1 % adapter.getRealCount());
        }
    }

    public void startAutoFling() {
        // Removing any pending message first keeps at most one step queued, so repeated calls do
        // not speed up the loop.
        stopAutoFling();
        if (handler == null) {
            // Created on the first start. The no-argument Handler binds to the Looper of the
            // calling thread, so the steps run on the thread that first started the loop.
            handler = new Handler() {
                @Override
                public void handleMessage(final Message msg) {
                    flingToNext();
                    startAutoFling();
                }
            };
        }
        final Message message = handler.obtainMessage(0);
        handler.sendMessageDelayed(message, autoFlingTime);
    }

    public void stopAutoFling() {
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // ACTION_UP and ACTION_CANCEL restart the timer; other actions stop it.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoFling();
        } else {
            stopAutoFling();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Set the auto fling time.
     *
     * @param value The value of the time in millisecond.
     */
    public void setAutoFlingTime(final int value) {
        // A message already queued keeps its old delay; the new value applies from the next
        // startAutoFling call.
        autoFlingTime = value;
    }

    /**
     * Set the scroll duration time(in millisecond).
     *
     * @param duration
     */
    public void setDuration(final int duration) {
        try {
            // mScroller is a private ViewPager field. If it cannot be found or set, the stack
            // trace is printed and the current scroller stays in place.
            final Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            final FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            scroller.setDuration(duration);
            scrollerField.set(this, scroller);
        } catch (final NoSuchFieldException e) {
            e.printStackTrace();
        } catch (final IllegalArgumentException e) {
            e.printStackTrace();
        } catch (final IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private final int fixedValue = 0;
}

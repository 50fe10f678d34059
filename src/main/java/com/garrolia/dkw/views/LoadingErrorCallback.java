package com.garrolia.dkw.views;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener for error pages and list items: onViewClick gets every click, onRetry and
 * onSingleClick only clicks that come at least 500 ms after the last one they got.
 */
public abstract class LoadingErrorCallback implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        onViewClick(v);
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_INTERVAL) {
            lastClickTime = now;
            onRetry(v);
            onSingleClick(v);
        }
    }

    protected void onViewClick(View v) {
    }

    protected void onRetry(View v) {
    }

    protected void onSingleClick(View v) {
    }
}

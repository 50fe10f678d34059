/*
 * A LinearLayoutManager whose vertical scrolling can be turned off with setScrollable(false).
 * canScrollVertically then reports false, so the RecyclerView does not scroll vertically.
 * Scrolling is allowed by default, and horizontal behaviour is unchanged.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    private boolean isScrollEnabled=true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollable(boolean flag) {
        isScrollEnabled = flag;
    }
    @Override
    public boolean canScrollVertically() {
        //是否允许滚动
        return isScrollEnabled && super.canScrollVertically();
    }
}

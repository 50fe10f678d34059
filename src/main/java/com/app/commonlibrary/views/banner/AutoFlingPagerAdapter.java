package com.app.commonlibrary.views.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * Pages through its items without end: page n shows item n % getRealCount(), so AutoFlingPager
 * can always move one page forward.
 */
public abstract class AutoFlingPagerAdapter<T> extends PagerAdapter {

    public abstract int getRealCount();

    public abstract CharSequence getTitle(int position);

    @Override
    public int getCount() {
        return getRealCount() > 1 ? Integer.MAX_VALUE : getRealCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

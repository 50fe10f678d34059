/*
 * A page transformer whose shared instance only sets each page's horizontal scale to 0.999,
 * ignoring scroll position.
 */
package com.garrolia.dkw.views;

import android.support.v4.view.ViewPager;
import android.view.View;

public class NonPageTransformer implements ViewPager.PageTransformer {
    public static final ViewPager.PageTransformer instance = new NonPageTransformer();

    @Override
    public void transformPage(View page, float position) {
        page.setScaleX(0.999f);
    }
}

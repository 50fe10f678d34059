/*
 * Declares one callback, onPageReady, that receives a ViewPagerEx instance.
 */
package com.garrolia.dkw.activity.creditcenter;

import com.garrolia.dkw.views.ViewPagerEx;

public interface ViewPagerCallback {

    void onPageReady(ViewPagerEx pager);
}

/*
 * Pairs a title with a support-library Fragment for one pager page.
 */
package com.garrolia.dkw.entity;

import android.support.v4.app.Fragment;

public class PagerBean {
    public String title;
    public Fragment fragment;

    public PagerBean(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    /**
     * Leaves title null, so code showing page titles must handle that case.
     */
    public PagerBean(Fragment fragment) {
        this.fragment = fragment;
    }


}

/*
 * Connects TabTwoSRFragment's annotated view fields to views in the inflated layout by id, and
 * clears them again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType,
 * which fails when a view is missing or has the wrong type. unbind sets every field to null and
 * then drops the target.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

/**
 * Created by ButterKnife.bind in onCreateView and returned as the fragment's Unbinder.
 */
public class TabTwoSRFragment_ViewBinding<T extends TabTwoSRFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TabTwoSRFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when this lookup fails.
        target.mTvTabMonth = Utils.findRequiredViewAsType(source, R.id.tv_tab_month, "field 'mTvTabMonth'", TextView.class);
        target.mTvTabYear = Utils.findRequiredViewAsType(source, R.id.tv_tab_year, "field 'mTvTabYear'", TextView.class);
        target.mTvTabAll = Utils.findRequiredViewAsType(source, R.id.tv_tab_all, "field 'mTvTabAll'", TextView.class);
        target.mTvMonthZc = Utils.findRequiredViewAsType(source, R.id.tv_month_zc, "field 'mTvMonthZc'", TextView.class);
        target.mTvMonthZcMoney = Utils.findRequiredViewAsType(source, R.id.tv_month_zc_money, "field 'mTvMonthZcMoney'", TextView.class);
        target.mTvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'mTvJz'", TextView.class);
        target.mTvZdje = Utils.findRequiredViewAsType(source, R.id.tv_zdje, "field 'mTvZdje'", TextView.class);
        target.mTvJy = Utils.findRequiredViewAsType(source, R.id.tv_jy, "field 'mTvJy'", TextView.class);
        target.mViewBarChart = Utils.findRequiredViewAsType(source, R.id.view_bar_chart, "field 'mViewBarChart'", BarChart.class);
        target.mTjRecycler = Utils.findRequiredViewAsType(source, R.id.tjRecycler, "field 'mTjRecycler'", RecyclerView.class);
        target.mTvPhb = Utils.findRequiredViewAsType(source, R.id.tv_phb, "field 'mTvPhb'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTabMonth = null;
        target.mTvTabYear = null;
        target.mTvTabAll = null;
        target.mTvMonthZc = null;
        target.mTvMonthZcMoney = null;
        target.mTvJz = null;
        target.mTvZdje = null;
        target.mTvJy = null;
        target.mViewBarChart = null;
        target.mTjRecycler = null;
        target.mTvPhb = null;

        // Dropping the target here is what lets a repeated unbind be detected.
        this.target = null;
    }
}

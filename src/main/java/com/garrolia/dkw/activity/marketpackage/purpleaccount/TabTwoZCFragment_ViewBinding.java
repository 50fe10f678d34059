/*
 * Connects the fragment's view fields to the views of the inflated layout by resource id, and
 * clears them again. The constructor looks up each required id and casts it to the field's type.
 * unbind sets every field to null and drops the target, so after it runs the fragment must not
 * touch those views.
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

public class TabTwoZCFragment_ViewBinding<T extends TabTwoZCFragment> implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  protected T target;

  @UiThread
  public TabTwoZCFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view is of another type; the
    // quoted field name is used in that error message.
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
    // A second unbind call throws IllegalStateException instead of silently doing nothing.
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

    // Releases the fragment reference so this binding no longer holds it.
    this.target = null;
  }
}

/*
 * Butter Knife view binding for HomeLoanFragment: the constructor assigns the three annotated view
 * fields from the inflated view, and unbind sets them back to null.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeLoanFragment_ViewBinding<T extends HomeLoanFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeLoanFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field if the view is missing.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_ly, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProductLv = Utils.findRequiredViewAsType(source, R.id.lv_products, "field 'mProductLv'", ListView.class);
    // Optional lookup leaves mHomeActivityView null when the layout has no such view.
    target.mHomeActivityView = Utils.findOptionalViewAsType(source, R.id.home_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRefreshLayout = null;
    target.mProductLv = null;
    target.mHomeActivityView = null;

    this.target = null;
  }
}

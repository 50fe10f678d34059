/*
 * Connects the fragment's seven @BindView fields to views under the given source view and clears
 * them again. The constructor looks up each id and assigns the result to the fragment's
 * package-visible field; findRequiredViewAsType fails with the field's name when a view is missing
 * or of another type. unbind nulls every field and then the target, so a second unbind throws
 * IllegalStateException.
 */
package com.garrolia.dkw.activity.loancenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.HomeActivityView;
import com.garrolia.dkw.widget.FilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomeLoanProductFragment_ViewBinding<T extends HomeLoanProductFragment> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, with source being the inflated root that contains every listed id.
   */
  @UiThread
  public HomeLoanProductFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayout'", ConstraintLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.view, "field 'mTopView'");
    target.mListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListView'", ListView.class);
    target.mHomeActivityView = Utils.findRequiredViewAsType(source, R.id.product_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.home_filter_view_talent_view, "field 'mFilterView'", FilterView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrRefresh = null;
    target.mLayout = null;
    target.mTip = null;
    target.mTopView = null;
    target.mListView = null;
    target.mHomeActivityView = null;
    target.mFilterView = null;

    this.target = null;
  }
}

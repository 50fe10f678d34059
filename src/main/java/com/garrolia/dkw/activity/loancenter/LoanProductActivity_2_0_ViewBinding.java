/*
 * Binds the product activity's refresh layout, sort layout, tip text, product list and filter view
 * from an inflated view hierarchy, and clears them again. The constructor resolves every field by
 * resource id, so the layout must contain all five ids. unbind must follow the constructor and may
 * run only once, because it nulls the target and a second call throws.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.FilterView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LoanProductActivity_2_0_ViewBinding<T extends LoanProductActivity_2_0> implements Unbinder {
  protected T target;

  @UiThread
  public LoanProductActivity_2_0_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup takes the id and a description for the error raised when the view is missing or
    // has another type, so a layout without one of these ids fails here rather than later.
    target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.ptr_refresh, "field 'mPtrRefresh'", SmartRefreshLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_sort, "field 'mLayout'", ConstraintLayout.class);
    target.mTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTip'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.product_list_view, "field 'mListView'", ListView.class);
    target.mFilterView = Utils.findRequiredViewAsType(source, R.id.home_filter_view_talent_view, "field 'mFilterView'", FilterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrRefresh = null;
    target.mLayout = null;
    target.mTip = null;
    target.mListView = null;
    target.mFilterView = null;

    this.target = null;
  }
}

/*
 * Connects MyLoanActivity's tab strip, pager and search icon to the inflated layout. The
 * constructor looks up the required views and installs a debounced click handler that calls
 * onViewClicked, and unbind reverses all of it.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

public class MyLoanActivity_ViewBinding<T extends MyLoanActivity> implements Unbinder {
  protected T target;

  private View rightImgView;

  @UiThread
  public MyLoanActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);

    // The view is kept only in this binding, not on the activity, so that unbind can remove its
    // listener later.
    rightImgView = Utils.findRequiredView(view, R.id.right_img, "method 'onViewClicked'");
    rightImgView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    rightImgView.setOnClickListener(null);
    rightImgView = null;

    this.target = null;
  }
}

/*
 * ButterKnife binding for BasicInfoActivity: the constructor assigns the required view_pager view
 * to mViewPager, and unbind clears that field and the target, throwing if it is called a second
 * time.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.ViewPagerEx;

public class BasicInfoActivity_ViewBinding<T extends BasicInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BasicInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mViewPager = null;

    this.target = null;
  }
}

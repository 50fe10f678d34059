/*
 * Binds TabTwoFragment's mTabLayout and mViewPager to views found by id in a source view, throwing
 * if either id is missing or has the wrong type. unbind() clears both fields and then the target,
 * so a second call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class TabTwoFragment_ViewBinding<T extends TabTwoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabTwoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTabLayout = null;
    target.mViewPager = null;

    // This is cleared after both fields are nulled, which makes the guard above reject any
    // repeated unbind().
    this.target = null;
  }
}

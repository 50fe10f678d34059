/*
 * Looks up the optional activity view in the fragment's layout, stores it on the fragment, and
 * clears it again on unbind.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.HomeActivityView;

public class HomeNewFragment_ViewBinding<T extends HomeNewFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeNewFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeActivityView = Utils.findOptionalViewAsType(source, R.id.home_loan_hav, "field 'mHomeActivityView'", HomeActivityView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeActivityView = null;

    this.target = null;
  }
}

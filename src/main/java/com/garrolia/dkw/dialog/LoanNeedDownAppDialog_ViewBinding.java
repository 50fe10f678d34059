/*
 * Connects the single action view of a LoanNeedDownAppDialog to its onViewClick method through a
 * debouncing click listener on the view found in the given layout, and unbind removes that
 * listener and clears the view and target references.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class LoanNeedDownAppDialog_ViewBinding<T extends LoanNeedDownAppDialog> implements Unbinder {
  protected T target;

  private View actionView;

  @UiThread
  public LoanNeedDownAppDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.need_down_app_tv_action, "method 'onViewClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws because target is already null, so each binding is released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

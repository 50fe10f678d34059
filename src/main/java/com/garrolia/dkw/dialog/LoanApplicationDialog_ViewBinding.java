/*
 * Connects the single action view of a LoanApplicationDialog to its onViewClick method through a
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

public class LoanApplicationDialog_ViewBinding<T extends LoanApplicationDialog> implements Unbinder {
  protected T target;

  private View otherView;

  @UiThread
  public LoanApplicationDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_other, "method 'onViewClick'");
    otherView = view;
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


    otherView.setOnClickListener(null);
    otherView = null;

    this.target = null;
  }
}

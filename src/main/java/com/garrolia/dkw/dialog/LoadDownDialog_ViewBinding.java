/*
 * Connects the ok and cancel views of a LoadDownDialog to its single onViewClick method, which
 * tells them apart by view id. Both views must exist in the given layout; each gets a debouncing
 * click listener that forwards the clicked view, and unbind removes both listeners and clears
 * every reference.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class LoadDownDialog_ViewBinding<T extends LoadDownDialog> implements Unbinder {
  protected T target;

  private View okView;

  private View cancelView;

  @UiThread
  public LoadDownDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.dialog_loan_down_tv_ok, "method 'onViewClick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_loan_down_tv_cancel, "method 'onViewClick'");
    cancelView = view;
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
    // Throws if unbind is called again after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}

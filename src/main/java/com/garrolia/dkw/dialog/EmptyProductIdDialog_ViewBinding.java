/*
 * Connects the action view of an EmptyProductIdDialog to its onViewClick method. The constructor
 * looks up that view in the given layout and installs a debouncing click listener that forwards
 * the clicked view, and unbind removes the listener and drops both the view and target references.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class EmptyProductIdDialog_ViewBinding<T extends EmptyProductIdDialog> implements Unbinder {
  protected T target;

  private View actionView;

  @UiThread
  public EmptyProductIdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_product_id_tv_action, "method 'onViewClick'");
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
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

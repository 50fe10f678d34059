/*
 * Wires ProductNoOnlineDialog's action view to its onViewClick through a debouncing listener that
 * filters rapid repeat clicks. No fields are bound, so only the click is attached. unbind removes
 * that listener and drops the target.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class ProductNoOnlineDialog_ViewBinding<T extends ProductNoOnlineDialog> implements Unbinder {
  protected T target;

  private View actionView;

  @UiThread
  public ProductNoOnlineDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.empty_product_id_tv_action, "method 'onViewClick'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    actionView.setOnClickListener(null);
    actionView = null;

    this.target = null;
  }
}

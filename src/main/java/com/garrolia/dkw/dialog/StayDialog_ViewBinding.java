/*
 * Connects StayDialog's other and apply views to its onViewClick through debouncing listeners,
 * keeping each view so unbind can clear its listener. Both ids are looked up as required, so a
 * layout missing either one fails at binding. unbind may run only once, and it drops the target.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class StayDialog_ViewBinding<T extends StayDialog> implements Unbinder {
  protected T target;

  private View otherView;

  private View applyView;

  @UiThread
  public StayDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_other, "method 'onViewClick'");
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_stay_tv_apply, "method 'onViewClick'");
    applyView = view;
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
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    otherView.setOnClickListener(null);
    otherView = null;
    applyView.setOnClickListener(null);
    applyView = null;

    this.target = null;
  }
}

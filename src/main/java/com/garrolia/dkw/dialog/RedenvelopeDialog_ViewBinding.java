/*
 * Attaches RedenvelopeDialog's four clickable views to its onViewClick, each through its own
 * debouncing listener, and keeps each view so unbind can detach it. Every view is looked up as
 * required, so a layout missing any of the ids fails at binding time. No dialog fields are set
 * here; the dialog finds its other views itself. unbind clears all four listeners and the target,
 * and may run only once.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class RedenvelopeDialog_ViewBinding<T extends RedenvelopeDialog> implements Unbinder {
  protected T target;

  private View animView;

  private View closeView;

  private View rulesView;

  private View unopenView;

  @UiThread
  public RedenvelopeDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The animation view is bound too, though onViewClick takes no action for it.
    view = Utils.findRequiredView(source, R.id.predenveloper_lt_anim, "method 'onViewClick'");
    animView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.redenveloper_btn_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resdevelope_rules, "method 'onViewClick'");
    rulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resdenvelope_unopen, "method 'onViewClick'");
    unopenView = view;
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

    animView.setOnClickListener(null);
    animView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    rulesView.setOnClickListener(null);
    rulesView = null;
    unopenView.setOnClickListener(null);
    unopenView = null;

    this.target = null;
  }
}

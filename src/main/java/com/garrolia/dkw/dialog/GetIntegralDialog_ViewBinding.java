/*
 * Connects the close image and the detail text of a GetIntegralDialog to its one onViewClick
 * method, which tells them apart by view id. The constructor needs both views in the given layout,
 * and unbind clears both listeners and references before dropping the target.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class GetIntegralDialog_ViewBinding<T extends GetIntegralDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View detailView;

  @UiThread
  public GetIntegralDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.getintegral_img_close, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The local variable is reused for this second lookup; each view keeps its own field so unbind
    // can reach it.
    view = Utils.findRequiredView(source, R.id.getintegral_tv_detail, "method 'onViewClick'");
    detailView = view;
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
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    closeView.setOnClickListener(null);
    closeView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    this.target = null;
  }
}

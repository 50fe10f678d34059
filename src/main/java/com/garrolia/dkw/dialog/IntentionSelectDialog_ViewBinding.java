/*
 * Connects an IntentionSelectDialog to its layout. The constructor fills the wheel and title
 * fields with type-checked lookups and routes the cancel and ok views to the dialog's cancel and
 * confirm methods through debouncing click listeners. setupWindow uses the wheel and title right
 * after ButterKnife.bind, so both must be found here. unbind reverses each step, nulling the
 * fields, removing both listeners and dropping the target.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.duofan.hbg.R;

public class IntentionSelectDialog_ViewBinding<T extends IntentionSelectDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  @UiThread
  public IntentionSelectDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mWheelView = Utils.findRequiredViewAsType(source, R.id.bottom_show_dialog_data, "field 'mWheelView'", WheelView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.bottom_show_top_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottom_show_top_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_show_top_ok, "method 'confirm'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, as target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWheelView = null;
    target.mTvTitle = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}

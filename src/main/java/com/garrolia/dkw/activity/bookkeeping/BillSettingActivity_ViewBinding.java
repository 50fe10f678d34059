/*
 * Wires BillSettingActivity's mSwNotify field to the Switch with id sw_notify inside the given
 * root view, and nulls it again on unbind; a second unbind throws IllegalStateException.
 */
package com.garrolia.dkw.activity.bookkeeping;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BillSettingActivity_ViewBinding<T extends BillSettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the view is missing or is not a Switch, so the layout must
    // contain sw_notify.
    target.mSwNotify = Utils.findRequiredViewAsType(source, R.id.sw_notify, "field 'mSwNotify'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwNotify = null;

    this.target = null;
  }
}

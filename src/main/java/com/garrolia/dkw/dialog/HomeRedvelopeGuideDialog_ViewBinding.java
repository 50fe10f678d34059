/*
 * Binds the guide view of a HomeRedvelopeGuideDialog to its field and clears it on unbind. The
 * dialog's initView sets the click listener on that field right after ButterKnife.bind, so the
 * lookup here must fill it first, and a second unbind throws because target is already null.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class HomeRedvelopeGuideDialog_ViewBinding<T extends HomeRedvelopeGuideDialog> implements Unbinder {
  protected T target;

  @UiThread
  public HomeRedvelopeGuideDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ly_redevelope_guide = Utils.findRequiredView(source, R.id.ly_redevelope_guide, "field 'ly_redevelope_guide'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ly_redevelope_guide = null;

    this.target = null;
  }
}

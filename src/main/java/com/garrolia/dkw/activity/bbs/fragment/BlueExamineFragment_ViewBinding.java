/*
 * Binds mTopView to the required blue_examine_view child of the source view, failing through
 * findRequiredView if that child is absent. unbind clears the field and the target.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BlueExamineFragment_ViewBinding<T extends BlueExamineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BlueExamineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredView(source, R.id.blue_examine_view, "field 'mTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target was nulled, throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopView = null;

    this.target = null;
  }
}

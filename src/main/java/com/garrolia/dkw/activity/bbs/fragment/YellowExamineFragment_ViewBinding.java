/*
 * Generated ButterKnife binding that sets the fragment's mTopView from the source view on
 * construction and clears it in unbind. Each instance can be unbound only once.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class YellowExamineFragment_ViewBinding<T extends YellowExamineFragment> implements Unbinder {
  protected T target;

  @UiThread
  public YellowExamineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTopView = Utils.findRequiredView(source, R.id.yellow_examine_view, "field 'mTopView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mTopView = null;

    this.target = null;
  }
}

/*
 * Binds the three text views of StrategyTopAdapter's holder in ButterKnife style. The constructor
 * looks up each required view by id under source and assigns it. unbind clears the fields and the
 * target once, and a second call throws IllegalStateException.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class StrategyTopAdapter$ViewHolder_ViewBinding<T extends StrategyTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StrategyTopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required, so the row layout must contain all three ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'mSee'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSee = null;
    target.mTag = null;

    this.target = null;
  }
}

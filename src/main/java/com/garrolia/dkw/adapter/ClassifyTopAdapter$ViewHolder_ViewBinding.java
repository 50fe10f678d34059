/*
 * Wires the title, read count and tag text views of a ClassifyTopAdapter row holder from a source
 * view by id, and later sets them and the target to null. The constructor fills the three fields;
 * unbind clears them once and throws on any later call.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class ClassifyTopAdapter$ViewHolder_ViewBinding<T extends ClassifyTopAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ClassifyTopAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSee = Utils.findRequiredViewAsType(source, R.id.tv_see, "field 'mSee'", TextView.class);
    target.mTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A cleared binding has a null target, so a repeat unbind ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mSee = null;
    target.mTag = null;

    // Releasing the target lets the holder be collected and marks this binding as used up.
    this.target = null;
  }
}

/*
 * Wires the content text and image views of a BBSPlanAdapter row holder from a source view by id,
 * and later sets them and the target to null. The constructor fills the fields; unbind clears them
 * and throws if the binding was already cleared.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BBSPlanAdapter$MyViewHolder_ViewBinding<T extends BBSPlanAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BBSPlanAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so any repeat call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_content = null;
    target.mImageView = null;

    this.target = null;
  }
}

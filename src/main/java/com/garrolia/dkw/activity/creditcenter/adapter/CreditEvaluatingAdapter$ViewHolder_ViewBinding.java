/*
 * Looks up the icon, title and rating label views of a CreditEvaluatingAdapter row by id and
 * stores them in the holder; unbind sets them back to null.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class CreditEvaluatingAdapter$ViewHolder_ViewBinding<T extends CreditEvaluatingAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditEvaluatingAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw, naming the field, when an id is missing or the view has a different type.
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon, "field 'imageIcon'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.textViewEvaluating = Utils.findRequiredViewAsType(source, R.id.textView_evaluating, "field 'textViewEvaluating'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIcon = null;
    target.mTvTitle = null;
    target.textViewEvaluating = null;
  }
}

/*
 * Fills the five view fields of ProductAdapter.ViewHolder by id from the row view and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, and the field name
 * string identifies the field in the error raised otherwise.
 */
package com.garrolia.dkw.activity.bookkeeping.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class ProductAdapter$ViewHolder_ViewBinding<T extends ProductAdapter.ViewHolder> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds no target and throws IllegalStateException
   * instead of clearing the fields twice.
   */
  protected T target;

  @UiThread
  public ProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mNewIv = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mNewIv'", ImageView.class);
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogoIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameTv'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescTv'", TextView.class);
    target.mMaxLimitTv = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'mMaxLimitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNewIv = null;
    target.mLogoIv = null;
    target.mNameTv = null;
    target.mDescTv = null;
    target.mMaxLimitTv = null;

    this.target = null;
  }
}

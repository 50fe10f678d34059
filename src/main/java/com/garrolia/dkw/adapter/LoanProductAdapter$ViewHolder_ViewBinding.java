/*
 * Connects the fields of LoanProductAdapter.ViewHolder to the views in one row. The constructor
 * looks up six views by id, checks their types and stores them in the holder; unbind sets those
 * fields back to null and can run only once.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.views.HaveLableTextView;

public class LoanProductAdapter$ViewHolder_ViewBinding<T extends LoanProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LoanProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call fails with an exception naming the field if the id is
    // missing from source or has another view type. A layout change that drops one of these ids
    // therefore fails when the row is created.
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.haveLableTextView = Utils.findRequiredViewAsType(source, R.id.haveLableTextView, "field 'haveLableTextView'", HaveLableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTag = null;
    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.mTvMoney = null;
    target.haveLableTextView = null;

    // Dropping target means this binding no longer holds a reference to the holder.
    this.target = null;
  }
}

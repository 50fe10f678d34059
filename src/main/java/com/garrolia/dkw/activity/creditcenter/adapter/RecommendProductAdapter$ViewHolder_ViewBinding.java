/*
 * Fills the six view fields of a RecommendProductAdapter.ViewHolder from a row view by id, and
 * clears them again on unbind. The constructor is the only binding step, so the holder's fields
 * are usable as soon as it returns.
 */
package com.garrolia.dkw.activity.creditcenter.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.widget.MixtureTextView;

public class RecommendProductAdapter$ViewHolder_ViewBinding<T extends RecommendProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecommendProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field description if the id is missing from the row layout
    // or the view has another type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;

    this.target = null;
  }
}

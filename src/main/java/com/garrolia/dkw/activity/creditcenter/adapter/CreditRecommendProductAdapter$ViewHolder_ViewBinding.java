/*
 * Finds the logo, name, apply button, tag, reason and amount views of a
 * CreditRecommendProductAdapter row by id, casts each to its field type and assigns it to the
 * holder; unbind clears them.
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

public class CreditRecommendProductAdapter$ViewHolder_ViewBinding<T extends CreditRecommendProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CreditRecommendProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from the row or the
    // view is not of the expected type, such as tv_title not being a MixtureTextView.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
    target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;
  }
}

/*
 * Connects the views of one product row to the fields of a HomeAllProductAdapter.ViewHolder, and
 * later releases them. The constructor finds each view by id inside the row and casts it to its
 * field's type. unbind nulls the same fields and the stored target, so a second unbind throws.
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
import com.garrolia.dkw.widget.MixtureTextView;

public class HomeAllProductAdapter$ViewHolder_ViewBinding<T extends HomeAllProductAdapter.ViewHolder> implements Unbinder {
  /**
   * The bound holder; null once unbind has run.
   */
  protected T target;

  @UiThread
  public HomeAllProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the row layout lacks that id or the view has another type,
    // and the error names the field. The row layout must therefore contain all eight ids.
    target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
    target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvTag = null;
    target.mDelete = null;
    target.mIcon = null;
    target.mProductName = null;
    target.mTvApply = null;
    target.tag = null;
    target.mTvTitle = null;
    target.mTvMoney = null;

    this.target = null;
  }
}

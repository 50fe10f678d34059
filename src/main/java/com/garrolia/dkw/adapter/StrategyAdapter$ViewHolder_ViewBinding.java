/*
 * Binds the row views of StrategyAdapter's holder in ButterKnife style. The constructor finds each
 * view by id under source and stores it, with the checked type, in the holder's fields. Each
 * lookup carries a field description used when a required view is missing or has the wrong type.
 * unbind clears those fields and the target, and a second call throws IllegalStateException.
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
import com.garrolia.dkw.widget.MixtureTextView;

public class StrategyAdapter$ViewHolder_ViewBinding<T extends StrategyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public StrategyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every view is required, so the row layout must contain all six ids with matching view types.
    target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", MixtureTextView.class);
    target.mReadNum = Utils.findRequiredViewAsType(source, R.id.readNum, "field 'mReadNum'", TextView.class);
    target.mCommentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'mCommentNum'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mNoTag = Utils.findRequiredViewAsType(source, R.id.tv_content_no, "field 'mNoTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if called twice, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTag = null;
    target.mTvContent = null;
    target.mReadNum = null;
    target.mCommentNum = null;
    target.mIvIcon = null;
    target.mNoTag = null;

    this.target = null;
  }
}

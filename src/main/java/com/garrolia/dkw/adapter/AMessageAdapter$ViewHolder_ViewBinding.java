/*
 * Wires the five views of an AMessageAdapter row holder from a source view and clears them again.
 * The constructor looks up each view by id and type with ButterKnife's findRequiredViewAsType,
 * which fails when an id is missing or has another type. unbind sets every bound field and the
 * target to null, and may run only once per binding.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.RoundAngleImageView;

public class AMessageAdapter$ViewHolder_ViewBinding<T extends AMessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AMessageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'mIcon'", RoundAngleImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDate = null;
    target.mTitle = null;
    target.mIcon = null;
    target.mContent = null;
    target.mTvInfo = null;

    // Dropping the target reference is what marks this binding as cleared for the check above.
    this.target = null;
  }
}

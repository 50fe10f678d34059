/*
 * Connects a HaveLoanAdapter row holder to its row view. The constructor looks up the icon, name,
 * link, time, delete and date-header views by id and assigns them to the holder's fields. unbind
 * sets each of those fields back to null.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;

public class HaveLoanAdapter$ViewHolder_ViewBinding<T extends HaveLoanAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HaveLoanAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated type, so
    // item_have_loan must contain all six views.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvLink = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'mTvLink'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    target.mHeadTime = Utils.findRequiredViewAsType(source, R.id.tv_head_time, "field 'mHeadTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvLink = null;
    target.mTvTime = null;
    target.mTvDelete = null;
    // This list of cleared fields mirrors the assignments in the constructor; a view added to one
    // needs adding to the other.
    target.mHeadTime = null;

    this.target = null;
  }
}

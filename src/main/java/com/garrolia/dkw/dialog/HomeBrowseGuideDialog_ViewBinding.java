/*
 * Fills the three guide views of a HomeBrowseGuideDialog from the given layout, and unbind clears
 * them again. The two image fields are looked up with their type checked as ImageView, while the
 * red-envelope one is taken as a plain View.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class HomeBrowseGuideDialog_ViewBinding<T extends HomeBrowseGuideDialog> implements Unbinder {
  protected T target;

  @UiThread
  public HomeBrowseGuideDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvBrowse = Utils.findRequiredViewAsType(source, R.id.home_dialog_iv_guide_browse, "field 'mIvBrowse'", ImageView.class);
    target.mIvMine = Utils.findRequiredViewAsType(source, R.id.home_dialog_iv_guide_mine, "field 'mIvMine'", ImageView.class);
    target.mIvResdenvelope = Utils.findRequiredView(source, R.id.home_dialog_iv_resdenvelope_lead, "field 'mIvResdenvelope'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBrowse = null;
    target.mIvMine = null;
    target.mIvResdenvelope = null;

    this.target = null;
  }
}

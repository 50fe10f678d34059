/*
 * Binds the four views of a child-row holder: the constructor looks each one up by id in source
 * and assigns it to the holder's field, and unbind clears them again. findRequiredViewAsType
 * throws when a view is missing or of another type, so the row layout must contain all four ids.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class HomeExListAdapter$ChildViewHolder_ViewBinding<T extends HomeExListAdapter.ChildViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeExListAdapter$ChildViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img_gz = Utils.findRequiredViewAsType(source, R.id.img_gz, "field 'img_gz'", ImageView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.ly_item = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'ly_item'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here rather than doing nothing. Subclasses overriding unbind must call
    // this one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.img_gz = null;
    target.tv_type = null;
    target.tv_money = null;
    target.ly_item = null;

    this.target = null;
  }
}

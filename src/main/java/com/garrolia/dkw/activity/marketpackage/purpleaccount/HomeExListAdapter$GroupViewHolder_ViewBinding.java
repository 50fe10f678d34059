/*
 * Binds the group-row holder's three TextViews by id, throwing if any is missing or of another
 * type. unbind nulls them so the holder no longer references the views.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class HomeExListAdapter$GroupViewHolder_ViewBinding<T extends HomeExListAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public HomeExListAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_data = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tv_data'", TextView.class);
    target.tv_sr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'tv_sr'", TextView.class);
    target.tv_zc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'tv_zc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tv_data = null;
    target.tv_sr = null;
    target.tv_zc = null;

    // Clearing target also drops this binding's reference to the holder.
    this.target = null;
  }
}

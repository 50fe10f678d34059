/*
 * Binds the product row's views into a ClassifyAdapter.ProViewHolder and releases them again. The
 * constructor finds each required view by id in the inflated row, assigns it to the holder's
 * fields, and sends debounced clicks on the rl_all container to the holder's onViewClicked. unbind
 * clears those fields and the listener, and may run only once per binding.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;

public class ClassifyAdapter$ProViewHolder_ViewBinding<T extends ClassifyAdapter.ProViewHolder> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener that the constructor set on the container.
   */
  private View viewAll;

  @UiThread
  public ClassifyAdapter$ProViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mLogo'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mMax = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'mMax'", TextView.class);
    target.mIvNew = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'mIvNew'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onViewClicked'");
    viewAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call fails here and each
    // binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLogo = null;
    target.mName = null;
    target.mTvDesc = null;
    target.mMax = null;
    target.mIvNew = null;

    viewAll.setOnClickListener(null);
    viewAll = null;

    this.target = null;
  }
}

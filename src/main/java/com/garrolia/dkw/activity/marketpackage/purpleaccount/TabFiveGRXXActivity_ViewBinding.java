/*
 * Looks up the five view fields of a TabFiveGRXXActivity in a source view and nulls them on
 * unbind. unbind throws IllegalStateException if it is called a second time.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class TabFiveGRXXActivity_ViewBinding<T extends TabFiveGRXXActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TabFiveGRXXActivity_ViewBinding(T target, View source) {
    this.target = target;

    // top_view is taken as a plain View, while the other four lookups are checked against their
    // field types.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLyNc = Utils.findRequiredViewAsType(source, R.id.ly_nc, "field 'mLyNc'", RelativeLayout.class);
    target.mLyQm = Utils.findRequiredViewAsType(source, R.id.ly_qm, "field 'mLyQm'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopView = null;
    target.mTvTitle = null;
    target.mImgBack = null;
    target.mLyNc = null;
    target.mLyQm = null;

    // Dropping the reference releases the activity from this binding.
    this.target = null;
  }
}

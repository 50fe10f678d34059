/*
 * Fills PublishActivity's annotated view fields with views found by id under a given root view,
 * and clears them again in unbind. Each lookup fails at once if the layout lacks the id or the
 * view has another type.
 */
package com.garrolia.dkw.activity.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.NoScrollGridView.NoScrollGridView;
import com.duofan.hbg.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTagGridView = Utils.findRequiredViewAsType(source, R.id.noGridView_tags, "field 'mTagGridView'", NoScrollGridView.class);
    target.mRlSelect = Utils.findRequiredViewAsType(source, R.id.rl_select, "field 'mRlSelect'", RelativeLayout.class);
    target.mSelectPro = Utils.findRequiredViewAsType(source, R.id.tv_select_pro, "field 'mSelectPro'", TextView.class);
    target.mTvProText = Utils.findRequiredViewAsType(source, R.id.tv_pro_text, "field 'mTvProText'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagGridView = null;
    target.mRlSelect = null;
    target.mSelectPro = null;
    target.mTvProText = null;
    target.mAddress = null;

    this.target = null;
  }
}

/*
 * Sets the thirteen view fields of a TabFiveFragment from a root view and clears them on unbind.
 * Each lookup uses ButterKnife's required-view helpers, which throw, naming the quoted field, when
 * an id is absent or its view has another type. unbind sets every field to null and then target,
 * and a second call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class TabFiveFragment_ViewBinding<T extends TabFiveFragment> implements Unbinder {
  /**
   * The fragment being bound; it is null after unbind.
   */
  protected T target;

  @UiThread
  public TabFiveFragment_ViewBinding(T target, View source) {
    // target is stored first so that unbind can later reach the same fields.
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RadiusImageView.class);
    target.mLyUserInfo = Utils.findRequiredViewAsType(source, R.id.ly_user_info, "field 'mLyUserInfo'", LinearLayout.class);
    target.mTvZdmx = Utils.findRequiredViewAsType(source, R.id.tv_zdmx, "field 'mTvZdmx'", TextView.class);
    target.mTvWdhb = Utils.findRequiredViewAsType(source, R.id.tv_wdhb, "field 'mTvWdhb'", TextView.class);
    target.mTvWdfl = Utils.findRequiredViewAsType(source, R.id.tv_wdfl, "field 'mTvWdfl'", TextView.class);
    target.mLyXtxx = Utils.findRequiredViewAsType(source, R.id.ly_xtxx, "field 'mLyXtxx'", RelativeLayout.class);
    target.mLyBdjz = Utils.findRequiredViewAsType(source, R.id.ly_bdjz, "field 'mLyBdjz'", RelativeLayout.class);
    target.mLyFxhy = Utils.findRequiredViewAsType(source, R.id.ly_fxhy, "field 'mLyFxhy'", RelativeLayout.class);
    target.mGywm = Utils.findRequiredViewAsType(source, R.id.gywm, "field 'mGywm'", RelativeLayout.class);
    target.mXsyd = Utils.findRequiredViewAsType(source, R.id.xsyd, "field 'mXsyd'", RelativeLayout.class);
    target.mJyfk = Utils.findRequiredViewAsType(source, R.id.jyfk, "field 'mJyfk'", RelativeLayout.class);
    // These name and signature views are the ones the fragment's onResume writes to.
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'mTvUserSign'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mLyUserInfo = null;
    target.mTvZdmx = null;
    target.mTvWdhb = null;
    target.mTvWdfl = null;
    target.mLyXtxx = null;
    target.mLyBdjz = null;
    target.mLyFxhy = null;
    target.mGywm = null;
    target.mXsyd = null;
    target.mJyfk = null;
    target.mTvUserName = null;
    target.mTvUserSign = null;

    // Dropping the reference releases the fragment from this binding.
    this.target = null;
  }
}

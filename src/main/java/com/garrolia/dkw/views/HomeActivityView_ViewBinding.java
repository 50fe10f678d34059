/*
 * ButterKnife binding for HomeActivityView: the constructor looks up each required view in source,
 * casts it into the target's fields and routes clicks on the icon, the close button and the large
 * animation to onViewClicked. It keeps those three views so unbind can detach their listeners,
 * null the target's fields and drop the target.
 */
package com.garrolia.dkw.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.duofan.hbg.R;

public class HomeActivityView_ViewBinding<T extends HomeActivityView> implements Unbinder {
  protected T target;

  private View viewClose;

  private View viewIcon;

  private View viewAnimBig;

  @UiThread
  public HomeActivityView_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView and castView fail with the quoted description when the id is missing or the
    // view has the wrong type.
    target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.view_home_activity_lt_anim, "field 'mLottieAnimationView'", LottieAnimationView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.view_home_activity_lt_anim_big, "field 'mLottieAnimationView_Big' and method 'onViewClicked'");
    target.mLottieAnimationView_Big = Utils.castView(view, R.id.view_home_activity_lt_anim_big, "field 'mLottieAnimationView_Big'", LottieAnimationView.class);
    viewAnimBig = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRooot = Utils.findRequiredViewAsType(source, R.id.view_home_activity_root, "field 'mRooot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_home_activity_iv_close, "field 'mIvClose' and method 'onViewClicked'");
    target.mIvClose = Utils.castView(view, R.id.view_home_activity_iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_home_activity_iv_icon, "field 'mIvIcon' and method 'onViewClicked'");
    target.mIvIcon = Utils.castView(view, R.id.view_home_activity_iv_icon, "field 'mIvIcon'", ImageView.class);
    viewIcon = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLottieAnimationView = null;
    target.mLottieAnimationView_Big = null;
    target.mRooot = null;
    target.mIvClose = null;
    target.mIvIcon = null;

    // Listeners are removed so the detached views stop calling back into the target.
    viewAnimBig.setOnClickListener(null);
    viewAnimBig = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;

    // Clearing target last marks the binding as used up.
    this.target = null;
  }
}

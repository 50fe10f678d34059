/*
 * ButterKnife view binding for AccountInfoActivity, created by ButterKnife.bind in its onCreate.
 * The constructor finds each required view, casts it into the activity's field, and attaches a
 * DebouncingOnClickListener that forwards to onAccountInfoOnClick. It keeps the clickable views so
 * unbind can later detach their listeners and null the activity's fields; unbind may run only
 * once.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;

public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can clear the listeners; the activity holds its own references through the
   * bound fields.
   */
  private View viewTextNikename;

  private View viewImageRight;

  private View viewRelAvatar;

  private View viewRelNikename;

  @UiThread
  public AccountInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the string names the field
    // and method for that error message.
    view = Utils.findRequiredView(source, R.id.text_nikename, "field 'mTextNikeName' and method 'onAccountInfoOnClick'");
    target.mTextNikeName = Utils.castView(view, R.id.text_nikename, "field 'mTextNikeName'", TextView.class);
    viewTextNikename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_right, "field 'mImaRight' and method 'onAccountInfoOnClick'");
    target.mImaRight = Utils.castView(view, R.id.image_right, "field 'mImaRight'", ImageView.class);
    viewImageRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    // The avatar image gets a field but no click listener; taps reach the handler through
    // rel_avatar and image_right.
    target.mCircleImageView = Utils.findRequiredViewAsType(source, R.id.circleImageView, "field 'mCircleImageView'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_avatar, "field 'rel_avatar' and method 'onAccountInfoOnClick'");
    target.rel_avatar = Utils.castView(view, R.id.rel_avatar, "field 'rel_avatar'", RelativeLayout.class);
    viewRelAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
    // rel_nikename has no field on the activity, only the click handler.
    view = Utils.findRequiredView(source, R.id.rel_nikename, "method 'onAccountInfoOnClick'");
    viewRelNikename = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountInfoOnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextNikeName = null;
    target.mImaRight = null;
    target.mCircleImageView = null;
    target.rel_avatar = null;

    viewTextNikename.setOnClickListener(null);
    viewTextNikename = null;
    viewImageRight.setOnClickListener(null);
    viewImageRight = null;
    viewRelAvatar.setOnClickListener(null);
    viewRelAvatar = null;
    viewRelNikename.setOnClickListener(null);
    viewRelNikename = null;

    // Nulling target marks this binding as cleared for the check above.
    this.target = null;
  }
}

/*
 * Binds a BasicInfoActivity layout: the identity-info and marriage text views and the email, name
 * and ID-card edit texts go to the activity's fields. The identity-info, marriage and right_tv
 * views send clicks to the activity's single onViewClicked. Those three clickable views are also
 * kept privately so unbind can remove their listeners. unbind nulls the fields and listeners, and
 * a second call throws IllegalStateException.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BasicInfoActivity_ViewBinding<T extends BasicInfoActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is what the guard in unbind checks.
   */
  protected T target;

  private View tvIdentityInfoView;

  private View tvMarriageView;

  private View rightTvView;

  @UiThread
  public BasicInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The raw view is kept in the local so the listener can be attached and the view saved for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_identity_info, "field 'mTvIdentityInfo' and method 'onViewClicked'");
    target.mTvIdentityInfo = Utils.castView(view, R.id.tv_identity_info, "field 'mTvIdentityInfo'", TextView.class);
    tvIdentityInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marriage, "field 'mTvMarriage' and method 'onViewClicked'");
    target.mTvMarriage = Utils.castView(view, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
    tvMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These edit texts take no clicks, so they are looked up and cast in one step.
    target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'mEtIdCard'", EditText.class);
    // right_tv has no field on the activity; it is bound only so its clicks reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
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
    // Without this guard, a repeated unbind would fail on the already-null private views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvIdentityInfo = null;
    target.mTvMarriage = null;
    target.mEtEmail = null;
    target.mEtName = null;
    target.mEtIdCard = null;

    // Listeners capture the target, so each is cleared before its view reference is dropped.
    tvIdentityInfoView.setOnClickListener(null);
    tvIdentityInfoView = null;
    tvMarriageView.setOnClickListener(null);
    tvMarriageView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    this.target = null;
  }
}

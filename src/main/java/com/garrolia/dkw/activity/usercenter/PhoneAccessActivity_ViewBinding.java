/*
 * Connects PhoneAccessActivity's annotated fields and its click handler to the views under a given
 * root. The constructor looks up each id, casts the view to the field's type and stores it on the
 * target. For the three clickable views it also keeps the view and attaches a listener that
 * forwards to onViewClicked. unbind reverses this by clearing the fields and listeners, and it may
 * only run once.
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

import com.app.commonlibrary.views.ToggleEnableButton;
import com.duofan.hbg.R;

public class PhoneAccessActivity_ViewBinding<T extends PhoneAccessActivity> implements Unbinder {
  protected T target;

  private View btnNextView;

  private View termsServiceView;

  private View callView;

  @UiThread
  public PhoneAccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has the wrong type, so the
    // layout must contain every bound id.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    btnNextView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms_service, "field 'mTvTermsService' and method 'onViewClicked'");
    target.mTvTermsService = Utils.castView(view, R.id.tv_terms_service, "field 'mTvTermsService'", TextView.class);
    termsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'mTvCall' and method 'onViewClicked'");
    target.mTvCall = Utils.castView(view, R.id.tv_call, "field 'mTvCall'", TextView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, which guards against a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mBtnNext = null;
    target.mTvTermsService = null;
    target.mTvCall = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the target through the anonymous listeners.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    termsServiceView.setOnClickListener(null);
    termsServiceView = null;
    callView.setOnClickListener(null);
    callView = null;

    this.target = null;
  }
}

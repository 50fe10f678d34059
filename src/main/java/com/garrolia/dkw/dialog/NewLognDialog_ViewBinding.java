/*
 * Connects NewLognDialog's view fields and its verify click to views inside the inflated layout,
 * and can disconnect them later. The constructor looks up each id in source, casting where a field
 * needs a specific type, and forwards clicks on the verify view to onViewClick through a
 * debouncing listener. unbind clears the fields, removes the listener and drops the target, and
 * may run only once.
 */
package com.garrolia.dkw.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.CaptchaInputView;
import com.garrolia.dkw.widget.ClearAbleEditText;
import com.garrolia.dkw.widget.CountDownTextView;

public class NewLognDialog_ViewBinding<T extends NewLognDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the same view.
   */
  private View verifyView;

  @UiThread
  public NewLognDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_title, "field 'mTvTitle'", TextView.class);
    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_message, "field 'mTvMessage'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.login_et_dialog_phone, "field 'mEtPhone'", ClearAbleEditText.class);
    target.mCaptchaInputView = Utils.findRequiredViewAsType(source, R.id.login_tv_dialog_verificationCodeInput, "field 'mCaptchaInputView'", CaptchaInputView.class);
    target.mVLine = Utils.findRequiredView(source, R.id.login_v_dialog_phone_line, "field 'mVLine'");
    // One lookup serves both the countdown field and the click handler, so the description names
    // both.
    view = Utils.findRequiredView(source, R.id.login_tv_dialog_verify, "field 'mCountDownTextView' and method 'onViewClick'");
    target.mCountDownTextView = Utils.castView(view, R.id.login_tv_dialog_verify, "field 'mCountDownTextView'", CountDownTextView.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of writing to fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvMessage = null;
    target.mEtPhone = null;
    target.mCaptchaInputView = null;
    target.mVLine = null;
    target.mCountDownTextView = null;

    verifyView.setOnClickListener(null);
    verifyView = null;

    this.target = null;
  }
}

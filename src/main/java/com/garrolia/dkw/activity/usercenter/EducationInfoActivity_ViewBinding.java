/*
 * Connects EducationInfoActivity's two view fields and its onViewClicked handler to views found in
 * a source view. Unbind later clears them again. The constructor looks up each required view by id
 * and stores it into the target's package-private fields. Each clickable view gets a
 * DebouncingOnClickListener that forwards to onViewClicked. Unbind nulls the fields, detaches
 * those listeners and marks the binding cleared.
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

public class EducationInfoActivity_ViewBinding<T extends EducationInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener from the status label.
   */
  private View viewEducationalStatus;

  private View viewRightTv;

  @UiThread
  public EducationInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view shows up at bind time.
    view = Utils.findRequiredView(source, R.id.tv_educational_status, "field 'mTvEducationalStatus' and method 'onViewClicked'");
    target.mTvEducationalStatus = Utils.castView(view, R.id.tv_educational_status, "field 'mTvEducationalStatus'", TextView.class);
    viewEducationalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The school field only needs the lookup and cast; it has no click handler.
    target.mEtSchool = Utils.findRequiredViewAsType(source, R.id.et_school, "field 'mEtSchool'", EditText.class);
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    viewRightTv = view;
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
    // A second unbind call throws, because the target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvEducationalStatus = null;
    target.mEtSchool = null;

    // Listeners are removed before the references are dropped, so later clicks no longer reach the
    // activity.
    viewEducationalStatus.setOnClickListener(null);
    viewEducationalStatus = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;

    this.target = null;
  }
}

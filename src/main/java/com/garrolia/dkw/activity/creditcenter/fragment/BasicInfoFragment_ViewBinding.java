/*
 * Binds BasicInfoFragment to its layout with ButterKnife. The constructor looks up each required
 * view in the source hierarchy, stores eight of them in the target's fields and attaches a
 * debounced click listener to seven clickable views. Every listener forwards to the target's
 * single onViewClicked(View). unbind reverses all of this and may run only once per construction.
 * After it runs, the fragment's bound fields are null, so fragment code must not touch them after
 * unbinding.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.duofan.hbg.R;

public class BasicInfoFragment_ViewBinding<T extends BasicInfoFragment> implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, and a second unbind call detects that null.
   */
  protected T target;

  /**
   * This and the following View fields keep every click-listened view so unbind can detach its
   * listener. btn_next is also stored in the target; the others are held only here.
   */
  private View viewBtnNext;

  private View viewRootEducational;

  private View viewRootMarriage;

  private View viewRootCreditCard;

  private View viewRootSocialInsurance;

  private View viewRootCredit;

  private View viewLeftImg;

  @UiThread
  public BasicInfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is missing from source. The typed variants also
    // throw if the view is of another class. A layout change that drops or retypes one of these
    // views therefore fails here, when the fragment binds.
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    target.mCheckboxBasicInfo = Utils.findRequiredViewAsType(source, R.id.checkbox_basic_info, "field 'mCheckboxBasicInfo'", CheckBox.class);
    target.mTextViewEducational = Utils.findRequiredViewAsType(source, R.id.textView_educational, "field 'mTextViewEducational'", TextView.class);
    target.mTextViewMarriage = Utils.findRequiredViewAsType(source, R.id.textView_marriage, "field 'mTextViewMarriage'", TextView.class);
    target.mTextViewCreditCard = Utils.findRequiredViewAsType(source, R.id.textView_credit_card, "field 'mTextViewCreditCard'", TextView.class);
    target.mTextViewSocialInsurance = Utils.findRequiredViewAsType(source, R.id.textView_social_insurance, "field 'mTextViewSocialInsurance'", TextView.class);
    target.mTextViewCredit = Utils.findRequiredViewAsType(source, R.id.textView_credit, "field 'mTextViewCredit'", TextView.class);
    // btn_next is both a field and a click source. It is found once untyped, cast for the mBtnNext
    // field, and also kept in viewBtnNext for the listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    viewBtnNext = view;
    // The debouncing listener hands the click to onViewClicked, where the target tells the sources
    // apart by view id. The same forwarding is repeated for every clickable view below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_educational, "method 'onViewClicked'");
    viewRootEducational = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_marriage, "method 'onViewClicked'");
    viewRootMarriage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_credit_card, "method 'onViewClicked'");
    viewRootCreditCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_social_insurance, "method 'onViewClicked'");
    viewRootSocialInsurance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_credit, "method 'onViewClicked'");
    viewRootCredit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
    viewLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBg = null;
    target.mCheckboxBasicInfo = null;
    target.mTextViewEducational = null;
    target.mTextViewMarriage = null;
    target.mTextViewCreditCard = null;
    target.mTextViewSocialInsurance = null;
    target.mTextViewCredit = null;
    target.mBtnNext = null;

    // Listeners are removed before the references are dropped, so the views no longer hold these
    // anonymous classes, which capture target.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewRootEducational.setOnClickListener(null);
    viewRootEducational = null;
    viewRootMarriage.setOnClickListener(null);
    viewRootMarriage = null;
    viewRootCreditCard.setOnClickListener(null);
    viewRootCreditCard = null;
    viewRootSocialInsurance.setOnClickListener(null);
    viewRootSocialInsurance = null;
    viewRootCredit.setOnClickListener(null);
    viewRootCredit = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;

    this.target = null;
  }
}

/*
 * Binds PropertyInfoActivity's views by id and routes their clicks to its onViewClicked. The
 * constructor finds each required view under the source view and casts it into the matching target
 * field. It also keeps its own reference to every clickable view and attaches a debouncing
 * listener that forwards to the target. unbind reverses this by nulling the target fields,
 * detaching every listener and dropping its references, so it may be called only once per
 * instance.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class PropertyInfoActivity_ViewBinding<T extends PropertyInfoActivity> implements Unbinder {
  /**
   * Cleared in unbind; a null target marks the binding as already released.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener; the target fields alone would not cover
   * right_tv, which has no field.
   */
  private View incomeShapeView;

  private View socialInsuranceTrueView;

  private View socialInsuranceFalseView;

  private View localCpfTrueView;

  private View localCpfFalseView;

  private View creditCardTrueView;

  private View creditCardFalseView;

  private View houseTrueView;

  private View houseFalseView;

  private View carTrueView;

  private View carFalseView;

  private View rightTvView;

  @UiThread
  public PropertyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its typed form throw if the id is missing under source, and the quoted
    // text names the field or method in that error.
    target.mEtIncome = Utils.findRequiredViewAsType(source, R.id.et_income, "field 'mEtIncome'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_income_shape, "field 'mTvIncomeShape' and method 'onViewClicked'");
    // castView checks the found view against TextView and fails, naming the field, if the layout
    // holds a different type.
    target.mTvIncomeShape = Utils.castView(view, R.id.tv_income_shape, "field 'mTvIncomeShape'", TextView.class);
    incomeShapeView = view;
    // DebouncingOnClickListener passes only the first of clicks arriving in quick succession on to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each radio follows the same find, cast, store and listen sequence; only the id, the field
    // and the held view differ.
    view = Utils.findRequiredView(source, R.id.social_insurance_true, "field 'mSocialInsuranceTrue' and method 'onViewClicked'");
    target.mSocialInsuranceTrue = Utils.castView(view, R.id.social_insurance_true, "field 'mSocialInsuranceTrue'", RadioButton.class);
    socialInsuranceTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.social_insurance_false, "field 'mSocialInsuranceFalse' and method 'onViewClicked'");
    target.mSocialInsuranceFalse = Utils.castView(view, R.id.social_insurance_false, "field 'mSocialInsuranceFalse'", RadioButton.class);
    socialInsuranceFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_cpf_true, "field 'mLocalCpfTrue' and method 'onViewClicked'");
    target.mLocalCpfTrue = Utils.castView(view, R.id.local_cpf_true, "field 'mLocalCpfTrue'", RadioButton.class);
    localCpfTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_cpf_false, "field 'mLocalCpfFalse' and method 'onViewClicked'");
    target.mLocalCpfFalse = Utils.castView(view, R.id.local_cpf_false, "field 'mLocalCpfFalse'", RadioButton.class);
    localCpfFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_card_true, "field 'mCreditCardTrue' and method 'onViewClicked'");
    target.mCreditCardTrue = Utils.castView(view, R.id.credit_card_true, "field 'mCreditCardTrue'", RadioButton.class);
    creditCardTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.credit_card_false, "field 'mCreditCardFalse' and method 'onViewClicked'");
    target.mCreditCardFalse = Utils.castView(view, R.id.credit_card_false, "field 'mCreditCardFalse'", RadioButton.class);
    creditCardFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_true, "field 'mHouseTrue' and method 'onViewClicked'");
    target.mHouseTrue = Utils.castView(view, R.id.house_true, "field 'mHouseTrue'", RadioButton.class);
    houseTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_false, "field 'mHouseFalse' and method 'onViewClicked'");
    target.mHouseFalse = Utils.castView(view, R.id.house_false, "field 'mHouseFalse'", RadioButton.class);
    houseFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_true, "field 'mCarTrue' and method 'onViewClicked'");
    target.mCarTrue = Utils.castView(view, R.id.car_true, "field 'mCarTrue'", RadioButton.class);
    carTrueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_false, "field 'mCarFalse' and method 'onViewClicked'");
    target.mCarFalse = Utils.castView(view, R.id.car_false, "field 'mCarFalse'", RadioButton.class);
    carFalseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // right_tv is bound for its click only and has no field in the activity; its click triggers
    // the save request.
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
    // A second unbind fails here instead of dereferencing the view references that were set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target's fields releases its views, and any use of them after unbind would
    // throw NullPointerException.
    target.mEtIncome = null;
    target.mTvIncomeShape = null;
    target.mSocialInsuranceTrue = null;
    target.mSocialInsuranceFalse = null;
    target.mLocalCpfTrue = null;
    target.mLocalCpfFalse = null;
    target.mCreditCardTrue = null;
    target.mCreditCardFalse = null;
    target.mHouseTrue = null;
    target.mHouseFalse = null;
    target.mCarTrue = null;
    target.mCarFalse = null;

    // Removing the listeners detaches the anonymous listeners, which hold the target, from views
    // that may outlive the binding.
    incomeShapeView.setOnClickListener(null);
    incomeShapeView = null;
    socialInsuranceTrueView.setOnClickListener(null);
    socialInsuranceTrueView = null;
    socialInsuranceFalseView.setOnClickListener(null);
    socialInsuranceFalseView = null;
    localCpfTrueView.setOnClickListener(null);
    localCpfTrueView = null;
    localCpfFalseView.setOnClickListener(null);
    localCpfFalseView = null;
    creditCardTrueView.setOnClickListener(null);
    creditCardTrueView = null;
    creditCardFalseView.setOnClickListener(null);
    creditCardFalseView = null;
    houseTrueView.setOnClickListener(null);
    houseTrueView = null;
    houseFalseView.setOnClickListener(null);
    houseFalseView = null;
    carTrueView.setOnClickListener(null);
    carTrueView = null;
    carFalseView.setOnClickListener(null);
    carFalseView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    // Set last so the guard above rejects any later unbind call.
    this.target = null;
  }
}

/*
 * Connects PersonalInformationActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id and stores it in the activity's field.
 * For the nine clickable ids it installs a debouncing listener that forwards to onViewClicked, and
 * keeps those views in this object's own fields. unbind reverses all of that: it nulls the
 * activity's fields, removes the nine listeners and drops the target, and it may run only once.
 */
package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.RoundProgressBar;

public class PersonalInformationActivity_ViewBinding<T extends PersonalInformationActivity> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a null value is how a second unbind call is
   * detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's listener after the activity's own field has been
   * nulled.
   */
  private View viewBaseInfoNo;

  private View viewEducationInfoNo;

  private View viewProfessionInfoNo;

  private View viewPropertyInfoNo;

  /**
   * The editor and select views have no field in the activity, so these references are the only
   * handles left for clearing their listeners.
   */
  private View viewBasicEditor;

  private View viewEducationEditor;

  private View viewWorkEditor;

  private View viewIncomeEditor;

  private View viewGoSelect;

  /**
   * Must run on the main thread; every id is looked up inside source.
   */
  @UiThread
  public PersonalInformationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the field when the id is missing from the
    // layout or the view has another type, so a layout change surfaces here rather than as a later
    // null.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'mTvIdCard'", TextView.class);
    target.mTvProfess = Utils.findRequiredViewAsType(source, R.id.tv_profess, "field 'mTvProfess'", TextView.class);
    target.mTvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'mTvMarriage'", TextView.class);
    target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
    target.mTvEducational = Utils.findRequiredViewAsType(source, R.id.tv_educational, "field 'mTvEducational'", TextView.class);
    target.mTvSchool = Utils.findRequiredViewAsType(source, R.id.tv_school, "field 'mTvSchool'", TextView.class);
    target.mTvWorkDate = Utils.findRequiredViewAsType(source, R.id.tv_work_date, "field 'mTvWorkDate'", TextView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    target.mTvCompanyAddress = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'mTvCompanyAddress'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mTvIncomeShape = Utils.findRequiredViewAsType(source, R.id.tv_income_shape, "field 'mTvIncomeShape'", TextView.class);
    target.mTvSocialSecurity = Utils.findRequiredViewAsType(source, R.id.tv_social_security, "field 'mTvSocialSecurity'", TextView.class);
    target.mTvReservedFunds = Utils.findRequiredViewAsType(source, R.id.tv_reserved_funds, "field 'mTvReservedFunds'", TextView.class);
    target.mTvCreditCard = Utils.findRequiredViewAsType(source, R.id.tv_credit_card, "field 'mTvCreditCard'", TextView.class);
    target.mTvHouseProperty = Utils.findRequiredViewAsType(source, R.id.tv_house_property, "field 'mTvHouseProperty'", TextView.class);
    target.mTvCarProperty = Utils.findRequiredViewAsType(source, R.id.tv_car_property, "field 'mTvCarProperty'", TextView.class);
    target.mBarRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'mBarRoundProgressBar'", RoundProgressBar.class);
    target.basic_info = Utils.findRequiredViewAsType(source, R.id.basic_info, "field 'basic_info'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once with findRequiredView and
    // then cast with castView. The same instance therefore gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.base_info_no, "field 'base_info_no' and method 'onViewClicked'");
    target.base_info_no = Utils.castView(view, R.id.base_info_no, "field 'base_info_no'", LinearLayout.class);
    viewBaseInfoNo = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows too closely on a
    // previous one and otherwise calls doClick. Every listener here forwards to the single
    // onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.education_info = Utils.findRequiredViewAsType(source, R.id.education_info, "field 'education_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.education_info_no, "field 'education_info_no' and method 'onViewClicked'");
    target.education_info_no = Utils.castView(view, R.id.education_info_no, "field 'education_info_no'", LinearLayout.class);
    viewEducationInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.profession_info = Utils.findRequiredViewAsType(source, R.id.profession_info, "field 'profession_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.profession_info_no, "field 'profession_info_no' and method 'onViewClicked'");
    target.profession_info_no = Utils.castView(view, R.id.profession_info_no, "field 'profession_info_no'", LinearLayout.class);
    viewProfessionInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.property_info = Utils.findRequiredViewAsType(source, R.id.property_info, "field 'property_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.property_info_no, "field 'property_info_no' and method 'onViewClicked'");
    target.property_info_no = Utils.castView(view, R.id.property_info_no, "field 'property_info_no'", LinearLayout.class);
    viewPropertyInfoNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.line_goto_chose = Utils.findRequiredViewAsType(source, R.id.line_goto_chose, "field 'line_goto_chose'", LinearLayout.class);
    // For the editor and select views only the click is bound. The description string names just
    // the method, since no field receives these views.
    view = Utils.findRequiredView(source, R.id.tv_basic_editor, "method 'onViewClicked'");
    viewBasicEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_education_editor, "method 'onViewClicked'");
    viewEducationEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_editor, "method 'onViewClicked'");
    viewWorkEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_editor, "method 'onViewClicked'");
    viewIncomeEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goSelect, "method 'onViewClicked'");
    viewGoSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException, because target was cleared at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity's view fields are all null, so activity code must not touch them
    // once unbound.
    target.mTvName = null;
    target.mTvIdCard = null;
    target.mTvProfess = null;
    target.mTvMarriage = null;
    target.mTvEmail = null;
    target.mTvEducational = null;
    target.mTvSchool = null;
    target.mTvWorkDate = null;
    target.mTvCompanyName = null;
    target.mTvCompanyAddress = null;
    target.mTvIncome = null;
    target.mTvIncomeShape = null;
    target.mTvSocialSecurity = null;
    target.mTvReservedFunds = null;
    target.mTvCreditCard = null;
    target.mTvHouseProperty = null;
    target.mTvCarProperty = null;
    target.mBarRoundProgressBar = null;
    target.basic_info = null;
    target.base_info_no = null;
    target.education_info = null;
    target.education_info_no = null;
    target.profession_info = null;
    target.profession_info_no = null;
    target.property_info = null;
    target.property_info_no = null;
    target.line_goto_chose = null;

    // Removing the listeners means the views no longer reach this binding, or the activity through
    // it.
    viewBaseInfoNo.setOnClickListener(null);
    viewBaseInfoNo = null;
    viewEducationInfoNo.setOnClickListener(null);
    viewEducationInfoNo = null;
    viewProfessionInfoNo.setOnClickListener(null);
    viewProfessionInfoNo = null;
    viewPropertyInfoNo.setOnClickListener(null);
    viewPropertyInfoNo = null;
    viewBasicEditor.setOnClickListener(null);
    viewBasicEditor = null;
    viewEducationEditor.setOnClickListener(null);
    viewEducationEditor = null;
    viewWorkEditor.setOnClickListener(null);
    viewWorkEditor = null;
    viewIncomeEditor.setOnClickListener(null);
    viewIncomeEditor = null;
    viewGoSelect.setOnClickListener(null);
    viewGoSelect = null;

    // Cleared last, because it is the marker checked at the start of unbind.
    this.target = null;
  }
}

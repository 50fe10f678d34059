/*
 * Wires a TabFourJSQActivity's view fields to views found by id under a source view, and clears
 * them again. The constructor looks up each id and assigns the result, casting it to the field's
 * declared type for every field except mTopView. unbind nulls the same fields and drops the
 * target, so it can succeed only once per binder.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.DividerTextView;
import com.garrolia.dkw.widget.radius.RadiusTextView;

/**
 * The type parameter lets the same binder serve subclasses of TabFourJSQActivity.
 */
public class TabFourJSQActivity_ViewBinding<T extends TabFourJSQActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TabFourJSQActivity_ViewBinding(T target, View source) {
    this.target = target;

    // mTopView is declared as a plain View, so it is looked up without a type check.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted field description goes into that exception's message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mYellowExamineAbilityTvMoneyTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_money_title, "field 'mYellowExamineAbilityTvMoneyTitle'", DividerTextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_money, "field 'mEtMoney'", EditText.class);
    target.mYellowExamineAbilityTvLimitTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_limit_title, "field 'mYellowExamineAbilityTvLimitTitle'", DividerTextView.class);
    target.mEtLimit = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_limit, "field 'mEtLimit'", EditText.class);
    target.mYellowExamineAbilityTvRateTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_rate_title, "field 'mYellowExamineAbilityTvRateTitle'", DividerTextView.class);
    target.mEtRate = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_rate, "field 'mEtRate'", EditText.class);
    target.mYellowExamineAbilityTvWayTitle = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_way_title, "field 'mYellowExamineAbilityTvWayTitle'", DividerTextView.class);
    target.mTvXi = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_xi, "field 'mTvXi'", TextView.class);
    target.mTvJin = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_jin, "field 'mTvJin'", TextView.class);
    target.mTvAction = Utils.findRequiredViewAsType(source, R.id.yellow_examine_ability_tv_action, "field 'mTvAction'", RadiusTextView.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mLyTop = Utils.findRequiredViewAsType(source, R.id.ly_top, "field 'mLyTop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check after target was nulled at the end of the first
    // call, and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the views from the activity; after this, any access to these
    // fields yields null.
    target.mTopView = null;
    target.mTvTitle = null;
    target.mYellowExamineAbilityTvMoneyTitle = null;
    target.mEtMoney = null;
    target.mYellowExamineAbilityTvLimitTitle = null;
    target.mEtLimit = null;
    target.mYellowExamineAbilityTvRateTitle = null;
    target.mEtRate = null;
    target.mYellowExamineAbilityTvWayTitle = null;
    target.mTvXi = null;
    target.mTvJin = null;
    target.mTvAction = null;
    target.mImgBack = null;
    target.mLyTop = null;

    // Clearing target last is what lets the null check above detect repeat calls.
    this.target = null;
  }
}

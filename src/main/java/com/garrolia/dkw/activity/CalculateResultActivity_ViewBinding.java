/*
 * Connects CalculateResultActivity's annotated fields to views in a given root: the constructor
 * looks each view up by id and assigns it, and unbind sets them all back to null. Each lookup is
 * required, so a missing id or a wrong view class fails while binding instead of leaving a null
 * field.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class CalculateResultActivity_ViewBinding<T extends CalculateResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CalculateResultActivity_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach the same activity later.
    this.target = target;

    // The quoted field name is only used in the error message when the lookup fails.
    target.mTvLeft = Utils.findRequiredViewAsType(
        source, R.id.left_tv, "field 'mTvLeft'", TextView.class);
    target.mTvPayTitle = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_monthly_pay_title, "field 'mTvPayTitle'", TextView.class);
    target.mTvPay = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_monthly_pay, "field 'mTvPay'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvRate = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_rate, "field 'mTvRate'", TextView.class);
    target.mTvLimit = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_limit, "field 'mTvLimit'", TextView.class);
    target.mTvTotalInterest = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_total_interest, "field 'mTvTotalInterest'", TextView.class);
    target.mTvTotalPay = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_tv_total_pay, "field 'mTvTotalPay'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(
        source, R.id.calculate_result_rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Dropping the view references lets the views be collected while the activity object lives on.
    target.mTvLeft = null;
    target.mTvPayTitle = null;
    target.mTvPay = null;
    target.mTvTotalMoney = null;
    target.mTvRate = null;
    target.mTvLimit = null;
    target.mTvTotalInterest = null;
    target.mTvTotalPay = null;
    target.mRecyclerView = null;


    // Clearing target last marks this binding as released.
    this.target = null;
  }
}

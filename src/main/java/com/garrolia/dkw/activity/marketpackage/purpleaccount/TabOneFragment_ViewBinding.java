/*
 * Wires a TabOneFragment's view fields to views found by id under the fragment's root view, and
 * clears them again. The constructor assigns each field through a typed lookup. unbind nulls the
 * fields and the target, so a second call throws.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class TabOneFragment_ViewBinding<T extends TabOneFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TabOneFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.mTvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'mTvMonth'", TextView.class);
    target.mTvResidue = Utils.findRequiredViewAsType(source, R.id.tv_residue, "field 'mTvResidue'", TextView.class);
    target.mRlyCenter = Utils.findRequiredViewAsType(source, R.id.rly_center, "field 'mRlyCenter'", RelativeLayout.class);
    target.mTvExpenditureMonth = Utils.findRequiredViewAsType(source, R.id.tv_expenditure_month, "field 'mTvExpenditureMonth'", TextView.class);
    target.mTvExpenditure = Utils.findRequiredViewAsType(source, R.id.tv_expenditure, "field 'mTvExpenditure'", TextView.class);
    target.mTvIncomeMonth = Utils.findRequiredViewAsType(source, R.id.tv_income_month, "field 'mTvIncomeMonth'", TextView.class);
    target.mTvIncome = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'mTvIncome'", TextView.class);
    target.mExListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'mExListView'", ExpandableListView.class);
    target.mTvJz = Utils.findRequiredViewAsType(source, R.id.tv_jz, "field 'mTvJz'", TextView.class);
    target.mTvHasData = Utils.findRequiredViewAsType(source, R.id.tv_has_data, "field 'mTvHasData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against repeat calls, since target is set to null at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment's view fields are null until a new binding is created in
    // onCreateView.
    target.mTvMonth = null;
    target.mTvResidue = null;
    target.mRlyCenter = null;
    target.mTvExpenditureMonth = null;
    target.mTvExpenditure = null;
    target.mTvIncomeMonth = null;
    target.mTvIncome = null;
    target.mExListView = null;
    target.mTvJz = null;
    target.mTvHasData = null;

    this.target = null;
  }
}

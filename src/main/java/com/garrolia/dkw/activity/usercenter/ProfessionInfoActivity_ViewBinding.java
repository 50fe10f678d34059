/*
 * Connects ProfessionInfoActivity's four bound fields and its click handler to the views under a
 * root view. The work-date and company-area views are stored as fields and get click listeners.
 * right_tv only gets a listener, since it has no field, and all three listeners forward to
 * onViewClicked. unbind clears the fields and listeners once and throws if it is called again.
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

public class ProfessionInfoActivity_ViewBinding<T extends ProfessionInfoActivity> implements Unbinder {
  protected T target;

  private View workDateView;

  private View companyAreaView;

  private View rightTvView;

  @UiThread
  public ProfessionInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with the description string naming the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.tv_work_date, "field 'mTvWorkDate' and method 'onViewClicked'");
    target.mTvWorkDate = Utils.castView(view, R.id.tv_work_date, "field 'mTvWorkDate'", TextView.class);
    workDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_company_area, "field 'mTvCompanyArea' and method 'onViewClicked'");
    target.mTvCompanyArea = Utils.castView(view, R.id.tv_company_area, "field 'mTvCompanyArea'", TextView.class);
    companyAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mEtCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'mEtCompanyAddress'", EditText.class);
    // right_tv is looked up under the same source, so the toolbar's right text view must be
    // reachable from that root.
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onViewClicked'");
    rightTvView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvWorkDate = null;
    target.mEtCompanyName = null;
    target.mTvCompanyArea = null;
    target.mEtCompanyAddress = null;

    // Detaches the listeners before dropping the views, so the views stop referencing the target
    // through them.
    workDateView.setOnClickListener(null);
    workDateView = null;
    companyAreaView.setOnClickListener(null);
    companyAreaView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;

    // Clearing target last marks the binding as released for the check at the top.
    this.target = null;
  }
}

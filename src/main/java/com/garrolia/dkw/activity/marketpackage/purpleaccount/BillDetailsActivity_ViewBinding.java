/*
 * Binding for the bill details screen. The constructor looks up each of the thirteen view IDs in
 * source and assigns the result to the matching activity field. unbind sets them all back to null
 * and drops the activity reference. The two plain View fields use the untyped lookup; the others
 * are checked against their widget class.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class BillDetailsActivity_ViewBinding<T extends BillDetailsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BillDetailsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView only checks that the view exists, which is enough because mTopView is
    // declared as a plain View.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mImgDelete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'mImgDelete'", ImageView.class);
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvTypeMoney = Utils.findRequiredViewAsType(source, R.id.tv_type_money, "field 'mTvTypeMoney'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws rather than repeating
    // the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTopView = null;
    target.mImgBack = null;
    target.mImgDelete = null;
    target.mImgType = null;
    target.mTvType = null;
    target.mTvTypeMoney = null;
    target.mTvDate = null;
    target.mTvUser = null;
    target.mTvTime = null;
    target.mTvRemark = null;
    target.mTvEdit = null;
    target.mViewLine = null;
    target.mEtRemark = null;

    // Dropping the reference makes the check above fail on any later call.
    this.target = null;
  }
}

/*
 * Binds the view fields of a TabThreeActivity to views looked up by resource id inside a source
 * view, and clears them again. The constructor stores the target and then fills each field with
 * Utils.findRequiredViewAsType, or with Utils.findRequiredView for the top view. Each lookup
 * throws if the id is missing or the view has the wrong type, so a layout lacking any of these ids
 * fails at bind time rather than later. unbind() nulls the same fields and then drops the target,
 * so the instance supports one bind and one unbind, in that order.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.IconText;

public class TabThreeActivity_ViewBinding<T extends TabThreeActivity> implements Unbinder {
  /**
   * The object whose fields are filled. It stays set from construction until unbind(), and its
   * being null is what marks the bindings as already cleared.
   */
  protected T target;

  @UiThread
  public TabThreeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the id is absent or the
    // view cannot be cast to the requested class; it has no effect on a successful lookup.
    target.mImgType = Utils.findRequiredViewAsType(source, R.id.img_type, "field 'mImgType'", ImageView.class);
    target.mTvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'mTvTypeName'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'mEtMoney'", EditText.class);
    target.mMIconText1 = Utils.findRequiredViewAsType(source, R.id.mIconText1, "field 'mMIconText1'", IconText.class);
    target.mMIconText2 = Utils.findRequiredViewAsType(source, R.id.mIconText2, "field 'mMIconText2'", IconText.class);
    target.mMIconText3 = Utils.findRequiredViewAsType(source, R.id.mIconText3, "field 'mMIconText3'", IconText.class);
    target.mMIconText4 = Utils.findRequiredViewAsType(source, R.id.mIconText4, "field 'mMIconText4'", IconText.class);
    target.mMIconText5 = Utils.findRequiredViewAsType(source, R.id.mIconText5, "field 'mMIconText5'", IconText.class);
    target.mMIconText6 = Utils.findRequiredViewAsType(source, R.id.mIconText6, "field 'mMIconText6'", IconText.class);
    target.mMIconText7 = Utils.findRequiredViewAsType(source, R.id.mIconText7, "field 'mMIconText7'", IconText.class);
    target.mMIconText8 = Utils.findRequiredViewAsType(source, R.id.mIconText8, "field 'mMIconText8'", IconText.class);
    target.mMIconText9 = Utils.findRequiredViewAsType(source, R.id.mIconText9, "field 'mMIconText9'", IconText.class);
    target.mMIconText10 = Utils.findRequiredViewAsType(source, R.id.mIconText10, "field 'mMIconText10'", IconText.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    // This is the only lookup without a type, so any view class carrying this id is accepted and
    // the field holds it as a plain View.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvZc = Utils.findRequiredViewAsType(source, R.id.tv_zc, "field 'mTvZc'", TextView.class);
    target.mTvSr = Utils.findRequiredViewAsType(source, R.id.tv_sr, "field 'mTvSr'", TextView.class);
    target.mLy1 = Utils.findRequiredViewAsType(source, R.id.ly_1, "field 'mLy1'", LinearLayout.class);
    target.mLy2 = Utils.findRequiredViewAsType(source, R.id.ly_2, "field 'mLy2'", LinearLayout.class);
    // The second group of icon fields is looked up after the ly_2 row. Each lookup is independent,
    // so this order only decides which missing id is reported first.
    target.mMIconText11 = Utils.findRequiredViewAsType(source, R.id.mIconText11, "field 'mMIconText11'", IconText.class);
    target.mMIconText12 = Utils.findRequiredViewAsType(source, R.id.mIconText12, "field 'mMIconText12'", IconText.class);
    target.mMIconText13 = Utils.findRequiredViewAsType(source, R.id.mIconText13, "field 'mMIconText13'", IconText.class);
    target.mMIconText14 = Utils.findRequiredViewAsType(source, R.id.mIconText14, "field 'mMIconText14'", IconText.class);
    target.mMIconText15 = Utils.findRequiredViewAsType(source, R.id.mIconText15, "field 'mMIconText15'", IconText.class);
    target.mLy3 = Utils.findRequiredViewAsType(source, R.id.ly_3, "field 'mLy3'", LinearLayout.class);
    target.mMIconText16 = Utils.findRequiredViewAsType(source, R.id.mIconText16, "field 'mMIconText16'", IconText.class);
    target.mMIconText17 = Utils.findRequiredViewAsType(source, R.id.mIconText17, "field 'mMIconText17'", IconText.class);
    target.mMIconText18 = Utils.findRequiredViewAsType(source, R.id.mIconText18, "field 'mMIconText18'", IconText.class);
    target.mMIconText19 = Utils.findRequiredViewAsType(source, R.id.mIconText19, "field 'mMIconText19'", IconText.class);
    target.mLy4 = Utils.findRequiredViewAsType(source, R.id.ly_4, "field 'mLy4'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and all the clearing below work on a single read of the
    // field.
    T target = this.target;
    // A second call to unbind() lands here because the target was nulled at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the bound views, so the view tree
    // is no longer reachable through the target.
    target.mImgType = null;
    target.mTvTypeName = null;
    target.mEtMoney = null;
    target.mMIconText1 = null;
    target.mMIconText2 = null;
    target.mMIconText3 = null;
    target.mMIconText4 = null;
    target.mMIconText5 = null;
    target.mMIconText6 = null;
    target.mMIconText7 = null;
    target.mMIconText8 = null;
    target.mMIconText9 = null;
    target.mMIconText10 = null;
    target.mTvDate = null;
    target.mEtRemark = null;
    target.mTvBack = null;
    target.mTvSave = null;
    target.mTopView = null;
    target.mTvZc = null;
    target.mTvSr = null;
    target.mLy1 = null;
    target.mLy2 = null;
    target.mMIconText11 = null;
    target.mMIconText12 = null;
    target.mMIconText13 = null;
    target.mMIconText14 = null;
    target.mMIconText15 = null;
    target.mLy3 = null;
    target.mMIconText16 = null;
    target.mMIconText17 = null;
    target.mMIconText18 = null;
    target.mMIconText19 = null;
    target.mLy4 = null;

    // This is done last, after every field is cleared, so that any later unbind() call hits the
    // guard above.
    this.target = null;
  }
}

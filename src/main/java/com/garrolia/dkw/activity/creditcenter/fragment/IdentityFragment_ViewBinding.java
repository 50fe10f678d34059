/*
 * Binds IdentityFragment's five view fields with ButterKnife and routes clicks on btn_next and
 * left_img to its onViewClicked(View). unbind clears those fields, detaches both listeners and
 * marks the binding as used, so a second unbind throws IllegalStateException.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.duofan.hbg.R;

public class IdentityFragment_ViewBinding<T extends IdentityFragment> implements Unbinder {
  /**
   * Null after unbind; the second-unbind check reads this null.
   */
  protected T target;

  private View viewBtnNext;

  private View viewLeftImg;

  @UiThread
  public IdentityFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCheckboxIdentityVerify = Utils.findRequiredViewAsType(source, R.id.checkbox_identity_verify, "field 'mCheckboxIdentityVerify'", CheckBox.class);
    target.mEditTextRealName = Utils.findRequiredViewAsType(source, R.id.editText_realName, "field 'mEditTextRealName'", EditText.class);
    target.mEditTextIdCardNum = Utils.findRequiredViewAsType(source, R.id.editText_id_card_num, "field 'mEditTextIdCardNum'", EditText.class);
    // btn_next is both a field and a click source. The untyped view is cast for mBtnNext and also
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
    // left_img has no field in the fragment and is kept here only so unbind can remove its
    // listener.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckboxIdentityVerify = null;
    target.mEditTextRealName = null;
    target.mEditTextIdCardNum = null;
    target.mBtnNext = null;
    target.imgBg = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // holds the fragment.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewLeftImg.setOnClickListener(null);
    viewLeftImg = null;

    this.target = null;
  }
}

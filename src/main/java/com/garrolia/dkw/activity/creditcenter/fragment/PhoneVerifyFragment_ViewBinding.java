/*
 * Wires a PhoneVerifyFragment to the views of its layout and later releases them. The constructor
 * looks up each required view by ID inside the source view, casts it to the field's type and
 * stores it on the target. Three views also get a debouncing click listener that forwards to the
 * target's onViewClicked. unbind undoes all of this and can run only once, because it clears
 * target.
 */
package com.garrolia.dkw.activity.creditcenter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.ToggleEnableButton;
import com.duofan.hbg.R;

public class PhoneVerifyFragment_ViewBinding<T extends PhoneVerifyFragment> implements Unbinder {
    protected T target;
    /**
     * Views that carry click listeners, kept so unbind can detach them; the left image gets a
     * listener but has no field on the target.
     */
    private View viewCallPhone;
    private View viewBtnNext;
    private View viewLeftImg;

    @UiThread
    public PhoneVerifyFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mCheckboxPhoneRealName = Utils.findRequiredViewAsType(source, R.id.checkbox_phone_real_name, "field 'mCheckboxPhoneRealName'", CheckBox.class);
        // Looked up once as a plain View so the same instance can be cast into the field and also
        // kept for its listener; the description string names both uses and appears in the error
        // if the ID is missing.
        View view = Utils.findRequiredView(source, R.id.textView_call_phone, "field 'mTextViewCallPhone' and method 'onViewClicked'");
        target.mTextViewCallPhone = Utils.castView(view, R.id.textView_call_phone, "field 'mTextViewCallPhone'", TextView.class);
        this.viewCallPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view2, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        this.viewBtnNext = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The phone number view is bound as a TextView, so the target field must accept a
        // TextView.
        target.mEditTextPhoneNum = Utils.findRequiredViewAsType(source, R.id.editText_phoneNum, "field 'mEditTextPhoneNum'", TextView.class);
        target.mEditTextServicePwd = Utils.findRequiredViewAsType(source, R.id.editText_service_pwd, "field 'mEditTextServicePwd'", EditText.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        this.viewLeftImg = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mCheckboxPhoneRealName = null;
        t.mTextViewCallPhone = null;
        t.mBtnNext = null;
        t.mEditTextPhoneNum = null;
        t.mEditTextServicePwd = null;
        t.imgBg = null;
        // Detaching listeners stops a late click from reaching a fragment whose fields are now
        // null.
        this.viewCallPhone.setOnClickListener(null);
        this.viewCallPhone = null;
        this.viewBtnNext.setOnClickListener(null);
        this.viewBtnNext = null;
        this.viewLeftImg.setOnClickListener(null);
        this.viewLeftImg = null;
        this.target = null;
    }
}

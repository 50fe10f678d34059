/*
 * Binds a VerifyFragment's fields to views of its layout and routes clicks on the next button and
 * the left image to onViewClicked through debouncing listeners. The two click views are kept so
 * that unbind, which may run only once, can detach their listeners before it clears the target.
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

public class VerifyFragment_ViewBinding<T extends VerifyFragment> implements Unbinder {
    protected T target;
    /**
     * Held only to detach listeners in unbind; left_img has no matching field on the target.
     */
    private View viewBtnNext;
    private View viewLeftImg;

    @UiThread
    public VerifyFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.mCheckboxPhoneRealName = Utils.findRequiredViewAsType(source, R.id.checkbox_phone_real_name, "field 'mCheckboxPhoneRealName'", CheckBox.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", ToggleEnableButton.class);
        this.viewBtnNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each required lookup fails with an error naming the field if its ID is absent from
        // source, so the layout must contain every bound ID.
        target.mEditTextVerify = Utils.findRequiredViewAsType(source, R.id.editText_verify, "field 'mEditTextVerify'", EditText.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.image_top_bg, "field 'imgBg'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.left_img, "method 'onViewClicked'");
        this.viewLeftImg = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing use the same reference; a second
        // call throws.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.mCheckboxPhoneRealName = null;
        t.mBtnNext = null;
        t.mEditTextVerify = null;
        t.imgBg = null;
        this.viewBtnNext.setOnClickListener(null);
        this.viewBtnNext = null;
        this.viewLeftImg.setOnClickListener(null);
        this.viewLeftImg = null;
        this.target = null;
    }
}

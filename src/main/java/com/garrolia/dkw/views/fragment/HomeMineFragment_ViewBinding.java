/*
 * Connects HomeMineFragment's annotated fields and its click handler to the views of a given view
 * tree. The constructor finds each view by id, casts it to the field's type and assigns it to the
 * target. For each of the twelve clickable ids it installs a DebouncingOnClickListener that
 * forwards to onViewClicked, and keeps the view in a field. unbind reverses this: it nulls the
 * nine target fields, detaches and drops each stored listener view and clears target, so a second
 * call throws.
 */
package com.garrolia.dkw.views.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;

/**
 * HomeMineFragment的ButterKnife
 */
public class HomeMineFragment_ViewBinding<T extends HomeMineFragment> implements Unbinder {
    /**
     * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * Views that received click listeners, kept only so unbind can remove them; the btn_login and
     * me_btn_logout entries are the same views as mLogin and mLogout.
     */
    private View view2131296451;
    private View view2131297255;
    private View view2131297256;
    private View view2131297257;
    private View view2131297253;
    private View view2131297254;
    private View view2131297258;
    private View view2131297260;
    private View view2131297023;
    private View view2131297029;
    private View view2131297025;
    private View view2131297024;

    @UiThread
    public HomeMineFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.me_phone, "field 'mPhone'", TextView.class);
        // btn_login serves both a field and the click method, so it is looked up once, cast for
        // the field and then given the listener.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLogin' and method 'onViewClicked'");
        target.mLogin = Utils.castView(view, R.id.btn_login, "field 'mLogin'", TextView.class);
        view2131296451 = view;
        // Each listener passes the clicked view on, letting onViewClicked dispatch by view id; the
        // debouncing wrapper filters rapid repeats before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_btn_logout, "field 'mLogout' and method 'onViewClicked'");
        target.mLogout = Utils.castView(view, R.id.me_btn_logout, "field 'mLogout'", TextView.class);
        view2131297255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mVersionTip = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'mVersionTip'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.me_user_icon, "field 'mIcon'", CircleImageView.class);
        target.mTvLoan = Utils.findRequiredViewAsType(source, R.id.tv_loan, "field 'mTvLoan'", TextView.class);
        target.mTvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'mTvBrowse'", TextView.class);
        target.mTvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'mTvApply'", TextView.class);
        // This id and those after it are bound only for clicks, so the view is kept in a field but
        // never cast or assigned to the target.
        view = Utils.findRequiredView(source, R.id.me_message, "method 'onViewClicked'");
        view2131297258 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_community, "method 'onViewClicked'");
        view2131297256 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_favorite, "method 'onViewClicked'");
        view2131297257 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_help, "method 'onViewClicked'");
        view2131297253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_about, "method 'onViewClicked'");
        view2131297254 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.me_update, "method 'onViewClicked'");
        view2131297260 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
        view2131297023 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_loan, "method 'onViewClicked'");
        view2131297029 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_browse, "method 'onViewClicked'");
        view2131297025 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_apply, "method 'onViewClicked'");
        view2131297024 = view;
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
        // Stops a second unbind before it reaches the stored view fields, which were set to null
        // by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPhone = null;
        target.mLogin = null;
        target.mLogout = null;
        target.mVersionTip = null;
        target.mVersion = null;
        target.mIcon = null;
        target.mTvLoan = null;
        target.mTvBrowse = null;
        target.mTvApply = null;

        // Each listener view is released the same way: detach the listener, then drop the
        // reference.
        view2131296451.setOnClickListener(null);
        view2131296451 = null;
        view2131297255.setOnClickListener(null);
        view2131297255 = null;
        view2131297258.setOnClickListener(null);
        view2131297258 = null;
        view2131297256.setOnClickListener(null);
        view2131297256 = null;
        view2131297257.setOnClickListener(null);
        view2131297257 = null;
        view2131297253.setOnClickListener(null);
        view2131297253 = null;
        view2131297254.setOnClickListener(null);
        view2131297254 = null;
        view2131297260.setOnClickListener(null);
        view2131297260 = null;
        view2131297023.setOnClickListener(null);
        view2131297023 = null;
        view2131297029.setOnClickListener(null);
        view2131297029 = null;
        view2131297025.setOnClickListener(null);
        view2131297025 = null;
        view2131297024.setOnClickListener(null);
        view2131297024 = null;

        // Clearing target last makes the guard above fire on any later call.
        this.target = null;
    }
}

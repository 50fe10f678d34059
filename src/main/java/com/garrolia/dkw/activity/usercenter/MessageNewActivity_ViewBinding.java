package com.garrolia.dkw.activity.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

public class MessageNewActivity_ViewBinding<T extends MessageNewActivity> implements Unbinder {
    protected T target;

    private View systemView;
    private View activityView;
    private View payView;
    private View productView;

    @UiThread
    public MessageNewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_system, "field 'mSystemMessage' and method 'onViewClicked'");
        target.mSystemMessage = Utils.castView(view, R.id.tv_system, "field 'mSystemMessage'", TextView.class);
        systemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_activity, "field 'mActivityMessage' and method 'onViewClicked'");
        target.mActivityMessage = Utils.castView(view, R.id.tv_activity, "field 'mActivityMessage'", TextView.class);
        activityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        target.mSysDot = Utils.findRequiredViewAsType(source, R.id.tv_system_dot, "field 'mSysDot'", TextView.class);
        target.mActDot = Utils.findRequiredViewAsType(source, R.id.tv_act_dot, "field 'mActDot'", TextView.class);
        target.mPayDot = Utils.findRequiredViewAsType(source, R.id.tv_pay_dot, "field 'mPayDot'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_pay, "method 'onViewClicked'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
        view = Utils.findRequiredView(source, R.id.tv_product, "method 'onViewClicked'");
        productView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);

            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSystemMessage = null;
        target.mActivityMessage = null;
        target.mSysDot = null;
        target.mActDot = null;
        target.mPayDot = null;

        systemView.setOnClickListener(null);
        systemView = null;
        activityView.setOnClickListener(null);
        activityView = null;
        payView.setOnClickListener(null);
        payView = null;
        productView.setOnClickListener(null);
        productView = null;

        this.target = null;
    }
}

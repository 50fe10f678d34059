/*
 * Binds IntentionActivity's nine text views from the given root and sends every click on them to
 * the activity's onViewClick, which tells them apart by id. ButterKnife.bind in the activity
 * returns an instance of this class, and its unbind undoes every binding. Each view is also kept
 * in a private field here, only so that unbind can remove its listener. Construct it on the UI
 * thread once the layout is set; unbind works once and throws after that.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;

/**
 * T can be any IntentionActivity subtype; target is non-null from construction until unbind.
 */
public class IntentionActivity_ViewBinding<T extends IntentionActivity> implements Unbinder {

    protected T target;
    private View moneyLimitView;
    private View timeLimitView;
    private View socialYesView;
    private View socialNoView;
    private View zimaYesView;
    private View zimaNoView;
    private View acceptYesView;
    private View acceptNoView;
    private View pickView;

    @UiThread
    public IntentionActivity_ViewBinding(final T target, View view) {
        this.target = target;

        View view1;
        // Each view is both a field and a click target, so it is found once as a plain View, cast
        // to TextView for the field, and then given the listener. The lookup throws if the id is
        // absent and the cast throws if the view is not a TextView; the quoted text names the
        // member in that message.
        view1 = Utils.findRequiredView(view, R.id.intention_tv_money_limit, "field 'mTvMoneyLimt' and method 'onViewClick'");
        target.mTvMoneyLimt = Utils.castView(view1, R.id.intention_tv_money_limit, "field 'mTvMoneyLimt'", TextView.class);
        moneyLimitView = view1;
        // Every listener forwards to the same onViewClick. The debouncing base class ignores
        // further clicks until the main thread has processed the current one, so a fast double tap
        // runs the handler once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // view1 is reused for each lookup; the previous view is already saved in its own field.
        view1 = Utils.findRequiredView(view, R.id.intention_tv_time_limit, "field 'mTvTimeLimt' and method 'onViewClick'");
        target.mTvTimeLimt = Utils.castView(view1, R.id.intention_tv_time_limit, "field 'mTvTimeLimt'", TextView.class);
        timeLimitView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_socail_yes, "field 'mTvSocailYes' and method 'onViewClick'");
        target.mTvSocailYes = Utils.castView(view1, R.id.intention_tv_socail_yes, "field 'mTvSocailYes'", TextView.class);
        socialYesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_socail_no, "field 'mTvSocailNo' and method 'onViewClick'");
        target.mTvSocailNo = Utils.castView(view1, R.id.intention_tv_socail_no, "field 'mTvSocailNo'", TextView.class);
        socialNoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_zima_yes, "field 'mTvZimaYes' and method 'onViewClick'");
        target.mTvZimaYes = Utils.castView(view1, R.id.intention_tv_zima_yes, "field 'mTvZimaYes'", TextView.class);
        zimaYesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_zima_no, "field 'mTvZimaNo' and method 'onViewClick'");
        target.mTvZimaNo = Utils.castView(view1, R.id.intention_tv_zima_no, "field 'mTvZimaNo'", TextView.class);
        zimaNoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_accept_yes, "field 'mTvAcceptYes' and method 'onViewClick'");
        target.mTvAcceptYes = Utils.castView(view1, R.id.intention_tv_accept_yes, "field 'mTvAcceptYes'", TextView.class);
        acceptYesView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.intention_tv_accept_no, "field 'mTvAcceptNo' and method 'onViewClick'");
        target.mTvAcceptNo = Utils.castView(view1, R.id.intention_tv_accept_no, "field 'mTvAcceptNo'", TextView.class);
        acceptNoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        // The pick view is bound last; its clicks only start the next screen once both selections
        // exist in the activity.
        view1 = Utils.findRequiredView(view, R.id.intention_tv_pick, "field 'mTvPick' and method 'onViewClick'");
        target.mTvPick = Utils.castView(view1, R.id.intention_tv_pick, "field 'mTvPick'", TextView.class);
        pickView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here before touching
        // cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the activity's fields drops its references to the views; any later use of them
        // in the activity would throw a NullPointerException.
        target.mTvMoneyLimt = null;
        target.mTvTimeLimt = null;
        target.mTvSocailYes = null;
        target.mTvSocailNo = null;
        target.mTvZimaYes = null;
        target.mTvZimaNo = null;
        target.mTvAcceptYes = null;
        target.mTvAcceptNo = null;
        target.mTvPick = null;

        // Listeners are removed so the views no longer call back into the activity, and then each
        // stored view is released.
        moneyLimitView.setOnClickListener(null);
        moneyLimitView = null;

        timeLimitView.setOnClickListener(null);
        timeLimitView = null;

        socialYesView.setOnClickListener(null);
        socialYesView = null;

        socialNoView.setOnClickListener(null);
        socialNoView = null;

        zimaYesView.setOnClickListener(null);
        zimaYesView = null;

        zimaNoView.setOnClickListener(null);
        zimaNoView = null;

        acceptYesView.setOnClickListener(null);
        acceptYesView = null;

        acceptNoView.setOnClickListener(null);
        acceptNoView = null;

        pickView.setOnClickListener(null);
        pickView = null;

        // Clearing target last marks this binding as spent for the check above.
        this.target = null;
    }
}

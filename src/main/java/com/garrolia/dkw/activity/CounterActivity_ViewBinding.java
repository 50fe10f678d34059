/*
 * Wires a CounterActivity to its inflated layout. The constructor looks up each required child of
 * the given root view and stores it in the activity's fields. It also attaches click listeners
 * that all forward to the activity's single onViewClicked handler. The three clickable views are
 * also kept here so that unbind can detach their listeners later. Construction runs on the UI
 * thread once the layout exists, and unbind works only once; a second call throws.
 */
package com.garrolia.dkw.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;

/**
 * T can be any subtype of CounterActivity; target holds the bound activity from construction until
 * unbind clears it.
 */
public class CounterActivity_ViewBinding<T extends CounterActivity> implements Unbinder {

    protected T target;
    /**
     * commitButton, choiceView and timeChooseView are kept only so unbind can remove their
     * listeners. The last two have no field on the activity, so these are the only references to
     * them.
     */
    private View commitButton;
    private View choiceView;
    private View timeChooseView;

    @UiThread
    public CounterActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type;
        // the quoted text names the field in that error message.
        target.mGridView = Utils.findRequiredViewAsType(view, R.id.grid_view, "field 'mGridView'", GridView.class);
        target.mRate = Utils.findRequiredViewAsType(view, R.id.tv_rate, "field 'mRate'", TextView.class);
        target.mRating = Utils
                .findRequiredViewAsType(view, R.id.tv_rating, "field 'mRating'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'mName'", TextView.class);
        target.mDateRate = Utils
                .findRequiredViewAsType(view, R.id.tv_date_rate, "field 'mDateRate'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(view, R.id.tv_tip, "field 'mTip'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'mDate'", TextView.class);
        target.mEtMoney = Utils.findRequiredViewAsType(view, R.id.et_money, "field 'mEtMoney'", EditText.class);
        target.mRepayment = Utils.findRequiredViewAsType(view, R.id.tv_repayment, "field 'mRepayment'",
                TextView.class);
        target.mMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'mMoney'", TextView.class);
        target.mCount = Utils.findRequiredViewAsType(view, R.id.tv_count, "field 'mCount'", TextView.class);
        // The commit button is both a field and a click target, so it is found once as a plain
        // View, then cast for mBtn and reused for the listener.
        View view1 = Utils.findRequiredView(view, R.id.btn_commit, "field 'mBtn' and method 'onViewClicked'");
        target.mBtn = Utils.castView(view1, R.id.btn_commit, "field 'mBtn'", TextView.class);
        commitButton = view1;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // current one, so a fast double tap runs onViewClicked once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // mLine and mView are bound as plain Views, so no cast is done and any view type with
        // these ids is accepted.
        target.mLine = Utils.findRequiredView(view, R.id.line, "field 'mLine'");
        target.mView = Utils.findRequiredView(view, R.id.view, "field 'mView'");
        target.mIcon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'mIcon'", CircleImageView.class);
        target.mRoot = Utils.findRequiredViewAsType(view, R.id.linear_layout, "field 'mRoot'", LinearLayout.class);
        target.mBottomRoot = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'mBottomRoot'", LinearLayout.class);

        // view1 is reused for the next lookups; the earlier button is already saved in
        // commitButton, so overwriting it loses nothing.
        view1 = Utils.findRequiredView(view, R.id.tv_choice, "method 'onViewClicked'");
        choiceView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view1 = Utils.findRequiredView(view, R.id.layout_time_choose, "method 'onViewClicked'");
        timeChooseView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: it is null only after an earlier unbind, so a repeat
        // call fails fast instead of running on cleared fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mGridView = null;
        target.mRate = null;
        target.mRating = null;
        target.mName = null;
        target.mDateRate = null;
        target.mTip = null;
        target.mDate = null;
        target.mEtMoney = null;
        target.mRepayment = null;
        target.mMoney = null;
        target.mCount = null;
        target.mBtn = null;
        target.mLine = null;
        target.mView = null;
        target.mIcon = null;
        target.mRoot = null;
        target.mBottomRoot = null;

        // Listeners are cleared before the references are dropped so the views no longer hold
        // callbacks into the activity.
        commitButton.setOnClickListener(null);
        commitButton = null;

        choiceView.setOnClickListener(null);
        choiceView = null;

        timeChooseView.setOnClickListener(null);
        timeChooseView = null;

        this.target = null;
    }
}

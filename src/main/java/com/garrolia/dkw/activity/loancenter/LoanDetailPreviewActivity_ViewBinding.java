/*
 * Connects a LoanDetailPreviewActivity to its inflated layout. The constructor finds each required
 * child view by id and stores it in the matching field of the target. It also routes clicks on the
 * apply view and the collection view to the target's onViewClick. unbind reverses this by nulling
 * the fields and listeners, and it can run only once after construction.
 */
package com.garrolia.dkw.activity.loancenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.widget.TagListLinearLayout;
import com.garrolia.dkw.widget.radius.RadiusImageView;

public class LoanDetailPreviewActivity_ViewBinding<T extends LoanDetailPreviewActivity> implements Unbinder {
    /**
     * Held until unbind; a null value here is what marks the bindings as cleared.
     */
    protected T target;
    /**
     * Kept here only so unbind can detach its click listener, since the target has no field for
     * this view.
     */
    private View applyView;
    private View collectionView;

    @UiThread
    public LoanDetailPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, naming the field in the message, so a layout mismatch fails at bind time.
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_iv_logo, "field 'mIvLogo'", RadiusImageView.class);
        target.mTvRateTitle = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_rate_title, "field 'mTvRateTitle'", TextView.class);
        target.mTvname = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_name, "field 'mTvname'", TextView.class);
        target.mTvDown = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_down, "field 'mTvDown'", TextView.class);
        target.mTags = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_ll_tags, "field 'mTags'", TagListLinearLayout.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_message, "field 'mTvMessage'", TextView.class);
        target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_limit, "field 'mTvLimit'", TextView.class);
        target.mTvRate = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_rate, "field 'mTvRate'", TextView.class);
        target.mTvLending = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_lending, "field 'mTvLending'", TextView.class);
        target.mTvLimitTime = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_limit_time, "field 'mTvLimitTime'", TextView.class);
        target.mTvData = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_data, "field 'mTvData'", TextView.class);
        target.mTvRequest = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_tv_request, "field 'mTvRequest'", TextView.class);
        target.mIvCollection = Utils.findRequiredViewAsType(source, R.id.loan_detail_preview_iv_collection, "field 'mIvCollection'", ImageView.class);
        applyView = Utils.findRequiredView(source, R.id.loan_detail_preview_tv_apply, "method 'onViewClick'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap reaches
        // onViewClick once.
        applyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        collectionView = Utils.findRequiredView(source, R.id.loan_detail_preview_ll_collection, "method 'onViewClick'");
        // Both listeners call the same onViewClick and pass the clicked view.
        collectionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvLogo = null;
        target.mTvRateTitle = null;
        target.mTvname = null;
        target.mTvDown = null;
        target.mTags = null;
        target.mTvMessage = null;
        target.mTvLimit = null;
        target.mTvRate = null;
        target.mTvLending = null;
        target.mTvLimitTime = null;
        target.mTvData = null;
        target.mTvRequest = null;
        target.mIvCollection = null;

        // The listeners are removed before the references are dropped, so the views no longer hold
        // anonymous listeners that capture target.
        applyView.setOnClickListener(null);
        applyView = null;
        collectionView.setOnClickListener(null);
        collectionView = null;

        this.target = null;
    }
}

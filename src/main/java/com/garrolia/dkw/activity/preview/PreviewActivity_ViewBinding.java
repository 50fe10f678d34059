/*
 * Wires a PreviewActivity to its layout. The constructor looks up each required view by id inside
 * the source view, casts it to the field's type and assigns it to the target. It also attaches
 * debounced click listeners to the preview and back views, and both listeners forward to
 * target.onViewClicked. unbind reverses all of this: it nulls every bound field and detaches both
 * listeners, and it may run only once per instance.
 */
package com.garrolia.dkw.activity.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.duofan.hbg.R;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
    /**
     * Held until unbind runs; a null value marks the binding as already cleared.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the preview view; backView plays the
     * same role for the back view.
     */
    private View previewView;

    private View backView;

    @UiThread
    public PreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerEx.class);
        // The description string names both the field and the click method, so a missing view
        // reports every binding that needed it. The view is then cast in a separate step because
        // the uncast view also receives the listener.
        View view = Utils.findRequiredView(source, R.id.tv_preview, "field 'mTvPreview' and method 'onViewClicked'");
        target.mTvPreview = Utils.castView(view, R.id.tv_preview, "field 'mTvPreview'", ImageView.class);
        previewView = view;
        // Both clickable views forward to the same activity handler, which gets the clicked view
        // so it can tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.mTvMinge = Utils.findRequiredViewAsType(source, R.id.tv_minge, "field 'mTvMinge'", TextView.class);
        target.mLlCount = Utils.findRequiredViewAsType(source, R.id.ll_count, "field 'mLlCount'", LinearLayout.class);
        target.mTvNumA = Utils.findRequiredViewAsType(source, R.id.tv_num_a, "field 'mTvNumA'", TextView.class);
        target.mTvNumB = Utils.findRequiredViewAsType(source, R.id.tv_num_b, "field 'mTvNumB'", TextView.class);
        target.mTvNumC = Utils.findRequiredViewAsType(source, R.id.tv_num_c, "field 'mTvNumC'", TextView.class);
        target.mTvNumD = Utils.findRequiredViewAsType(source, R.id.tv_num_d, "field 'mTvNumD'", TextView.class);
        target.mTvNumE = Utils.findRequiredViewAsType(source, R.id.tv_num_e, "field 'mTvNumE'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_img, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.left_img, "field 'mIvBack'", ImageView.class);
        backView = view;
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
        // A second unbind call throws here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTabLayout = null;
        target.mViewPager = null;
        target.mTvPreview = null;
        target.mTvMinge = null;
        target.mLlCount = null;
        target.mTvNumA = null;
        target.mTvNumB = null;
        target.mTvNumC = null;
        target.mTvNumD = null;
        target.mTvNumE = null;
        target.mIvBack = null;

        // The listeners capture the activity, so they are detached before the references are
        // dropped.
        previewView.setOnClickListener(null);
        previewView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}

/*
 * Wires the nine view fields of NotApplyAdapter.ViewHolder to the children of a row layout, and
 * later releases them. ButterKnife.bind in the holder's constructor creates this binding. The
 * constructor looks up each id under source, casts the view, and stores it in the holder. unbind
 * nulls the same fields and then the stored target. A field added to the holder needs both a
 * lookup here and a matching reset in unbind.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.widget.MixtureTextView;

public class NotApplyAdapter$ViewHolder_ViewBinding<T extends NotApplyAdapter.ViewHolder> implements Unbinder {
    /**
     * Holds the bound holder until unbind and is null afterwards, which is what the check in
     * unbind tests.
     */
    protected T target;

    @UiThread
    public NotApplyAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing under source or the view is not of the given
        // class, and the quoted field name goes into that error message.
        target.mIvTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'mIvTag'", ImageView.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mDelete'", TextView.class);
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIcon'", CircleImageView.class);
        target.mProductName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mProductName'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tag'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MixtureTextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mHeadTime = Utils.findRequiredViewAsType(source, R.id.tv_head_time, "field 'mHeadTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind on the same binding throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvTag = null;
        target.mDelete = null;
        target.mIcon = null;
        target.mProductName = null;
        target.mTime = null;
        target.tag = null;
        target.mTvTitle = null;
        target.mTvMoney = null;
        target.mHeadTime = null;

        // Clearing the reference marks this binding as spent and stops it from keeping the holder
        // reachable.
        this.target = null;
    }
}

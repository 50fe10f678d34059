/*
 * Shows a list of strings in tv_identity and measures how tall a row is drawn. Each bind registers
 * a one-shot pre-draw listener that stores the row's measured height. The first such listener in
 * the adapter's life also calls notifyDataSetChanged, which triggers one full rebind. Callers read
 * the result through getItemHeight.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;

import java.util.List;

public class PopBasicInfoAdapter extends BaseQuickAdapter {

    /**
     * Zero until the first row has been through a pre-draw pass.
     */
    private int itemHeight;
    /**
     * Counts that single refresh; once it is 1, later pre-draws only update itemHeight.
     */
    private int preDrawCount = 0;

    public PopBasicInfoAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        preDrawCount = 0;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be Strings, or the cast throws ClassCastException.
        bindText(helper, (String) item);
    }

    protected void bindText(BaseViewHolder holder, String mString) {
        if (!TextUtils.isEmpty(mString))
            holder.setText(R.id.tv_identity, mString);
        else
            holder.setText(R.id.tv_identity, "");

        // A listener is added on every bind and removes itself after its first pre-draw.
        // itemHeight is the last one measured.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                // record the measured item height, then refresh once
                itemHeight = holder.itemView.getMeasuredHeight();
                // The counter is raised after the refresh is requested, and no later pre-draw
                // passes this check.
                if (preDrawCount == 0) {
                    notifyDataSetChanged();
                    preDrawCount++;
                }
                return true;
            }
        });
    }
}

/*
 * Shows the labelName of each UserInfoBean in tv_identity and records the measured height of a
 * row. Each bind adds a pre-draw listener that saves the height. The first such listener to run in
 * the adapter's life also refreshes the whole list once. getItemHeight returns the saved value.
 */
package com.garrolia.dkw.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.UserInfoBean;

import java.util.List;

public class PopListAdapter extends BaseQuickAdapter {

    private int itemHeight;
    /**
     * Guards the single refresh and stays at 1 after the first pre-draw.
     */
    private int preDrawCount = 0;

    public PopListAdapter(@LayoutRes int layoutResId, @Nullable List data) {
        super(layoutResId, data);
        preDrawCount = 0;
    }

    /**
     * Returns 0 before any row has been drawn.
     */
    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a UserInfoBean, or the cast throws.
        bindLabel(holder, (UserInfoBean) item);
    }

    protected void bindLabel(BaseViewHolder holder, UserInfoBean mLabelBean) {
        // A null or empty labelName sets empty text, so a recycled row does not keep its previous
        // label.
        if (!TextUtils.isEmpty(mLabelBean.labelName))
            holder.setText(R.id.tv_identity, mLabelBean.labelName);
        else
            holder.setText(R.id.tv_identity, "");

        // A pre-draw listener is added on each bind and removed after its first pass. itemHeight keeps the latest
        // measurement.
        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // record the measured item height, then refresh once
                itemHeight = holder.itemView.getMeasuredHeight();
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                if (preDrawCount == 0) {
                    notifyDataSetChanged();
                    preDrawCount++;
                }
                return true;
            }
        });
    }
}

package com.garrolia.dkw.adapter;

import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.duofan.hbg.R;
import com.garrolia.dkw.entity.PopLabelBean;

import java.util.List;

/**
 * Shows the labelName of each ProductTagBean in tv_identity, in a highlight colour when it equals
 * selectedLabel, and records the measured height of a row. Each bind sets the text and colour and
 * then adds a one-shot pre-draw listener that saves the row height. On the adapter's first
 * pre-draw, that listener also refreshes the list once.
 */
public class PopProductListAdapter extends BaseQuickAdapter {

    private int itemHeight;
    /**
     * Stays at 1 after the first refresh, so later pre-draws only update itemHeight.
     */
    private int preDrawCount;
    private int tagType;
    /**
     * Compared by text with each row's label; while null or empty, every row gets the default
     * colour.
     */
    private String selectedLabel;

    public PopProductListAdapter(@LayoutRes int layoutResId, @Nullable List<PopLabelBean.ProductTagBean> data, int tagType) {
        super(layoutResId, data);
        this.tagType = tagType;
        preDrawCount = 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindLabel(holder, (PopLabelBean.ProductTagBean) item);
    }

    protected void bindLabel(BaseViewHolder holder, PopLabelBean.ProductTagBean mLabelBean) {
        if (!TextUtils.isEmpty(mLabelBean.labelName)) {
            holder.setText(R.id.tv_identity, mLabelBean.labelName);
        } else {
            holder.setText(R.id.tv_identity, "");
        }
        TextView labelTextView = holder.getView(R.id.tv_identity);
        // The colour is set on every bind, so a recycled row that was highlighted goes back to the
        // default.
        String color = "#323232";
        // Matching is by text, so every row whose name equals selectedLabel is highlighted.
        if (!TextUtils.isEmpty(selectedLabel) && TextUtils.equals(selectedLabel, mLabelBean.labelName)) {
            color = "#356BFE";
        }
        // Color.parseColor reads the "#RRGGBB" string into an int colour.
        labelTextView.setTextColor(Color.parseColor(color));

        holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // record the measured item height, then refresh once
                holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);
                itemHeight = holder.itemView.getMeasuredHeight();
                // The counter is raised before the refresh, so any later pre-draw skips this
                // branch.
                if (preDrawCount == 0) {
                    preDrawCount++;
                    notifyDataSetChanged();
                }
                return true;
            }
        });
    }
}

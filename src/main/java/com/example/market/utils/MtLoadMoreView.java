/*
 * Load-more footer for the adapter library that uses the home_load_more_view_mt layout and its
 * loading, failed and ended child views. convert blanks the end-of-list text and registers the end
 * view as a child click target.
 */
package com.example.market.utils;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.market.R;

public class MtLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.home_load_more_view_mt;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        super.convert(holder);
        Context context = holder.itemView.getContext();
        holder.setText(R.id.load_more_tv_load_end, "")
                .addOnClickListener(R.id.load_more_load_end_view);

    }
}

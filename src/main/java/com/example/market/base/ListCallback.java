/*
 * Hooks that ListViewHelper calls on its host: factories used once while binding views, plus
 * loadPage and refresh, triggered by scrolling and pull-to-refresh.
 */
package com.example.market.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garrolia.core.base.ViewHolder;

public interface ListCallback<T> {
    void loadPage(int page);

    void refresh();

    LoadMoreView createLoadMoreView();

    BaseQuickAdapter<T, ViewHolder> createAdapter();

    RecyclerView.LayoutManager createLayoutManager();

    boolean isLoadMoreEnabled();
}

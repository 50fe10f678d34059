/*
 * Calls that ListPresenter makes into its host: loading a page (numbered from 1), refreshing, and
 * supplying the load-more view, layout manager and adapter it installs.
 */
package com.garrolia.dkw.activity.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.garrolia.core.base.ViewHolder;

public interface ListFragmentCallback<T> {
    void loadPage(int page);

    void refresh();

    LoadMoreView createLoadMoreView();

    RecyclerView.LayoutManager createLayoutManager();

    boolean isLoadMoreEnabled();

    BaseQuickAdapter<T, ViewHolder> createAdapter();
}

/*
 * Wires a SmartRefreshLayout and a RecyclerView found in the root view to the callback's adapter.
 * Pull-to-refresh calls callback.refresh, and reaching the end of the list calls callback.loadPage
 * with the next page number. setListData and appendListData apply results and move the
 * PageCounter. bindViews must run before any other method, since those methods use the views and
 * adapter it stores.
 */
package com.example.market.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolia.core.CoreResources;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

class ListViewHelper<T> {
    private ListCallback<T> callback;

    private View rootView;

    private SmartRefreshLayout refreshLayout;

    private final PageCounter pageCounter;

    private RecyclerView recyclerView;

    private BaseQuickAdapter<T, ViewHolder> adapter;

    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            // The next page is the counter plus one. After a successful refresh the count is 1, so
            // load-more asks for page 2. The count rises only when a non-empty page is appended,
            // so a failed or empty page is requested again with the same number.
            callback.loadPage(pageCounter.getCount() + 1);
        }
    };

    private boolean loadMoreEnabled = true;

    ListViewHelper(ListCallback<T> callback) {
        this.callback = callback;
        pageCounter = new PageCounter();
    }

    /**
     * bindViews looks up refreshLayout and base_recycler_view by id, so any replacement layout
     * must contain both.
     */
    int getLayoutRes() {
        return CoreResources.layout.base_activity_recyclerview;
    }

    void bindViews(View view) {

        rootView = view;

        refreshLayout = rootView.findViewById(CoreResources.id.refreshLayout);
        // The argument to setEnableLoadMore is left as written.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                callback.refresh();
            }
        });
        // The cast to LinearLayout.LayoutParams relies on the parent check. A weight of 1 lets the
        // refresh layout take the space left over in that parent.
        if (refreshLayout.getParent() instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) refreshLayout.getLayoutParams()).weight = 1;
        }

        recyclerView = view.findViewById(CoreResources.id.base_recycler_view);
        RecyclerView.LayoutManager layoutManager = callback.createLayoutManager();
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter = callback.createAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setLoadMoreView(callback.createLoadMoreView());

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        adapter.setHeaderAndEmpty(true);
    }

    /**
     * On failure the current rows and the page count stay as they are, and only the refresh
     * indicator is finished with the failed result.
     */
    void setListData(List<T> data, boolean success) {
        if (success) {
            pageCounter.reset();
            adapter.setNewData(data);
        }
        refreshLayout.finishRefresh(success);
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    BaseQuickAdapter<T, ViewHolder> getAdapter() {
        return adapter;
    }

    void appendListData(List<T> data, boolean success) {
        if (success) {
            if (CollectionUtils.isNullOrEmpty(data)) {
                adapter.loadMoreEnd(!callback.isLoadMoreEnabled());
            } else {
                pageCounter.increment();
                adapter.addData(data);
                adapter.loadMoreComplete();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}

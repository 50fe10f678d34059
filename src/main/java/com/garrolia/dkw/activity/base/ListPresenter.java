/*
 * Owns the list widgets for a ListFragmentCallback host. bindViews finds the refresh layout and
 * RecyclerView in the host's root view and installs the host's adapter and a load-more listener.
 * pageCounter tracks the last page loaded: setData handles page 1 and resets it, appendData
 * advances it only when a later page brings items, and the listener always requests the count plus
 * one.
 */
package com.garrolia.dkw.activity.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.duofan.hbg.R;
import com.garrolia.core.base.ViewHolder;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

class ListPresenter<T> {
    private SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<T, ViewHolder> adapter;
    private RecyclerView recyclerView;
    private BaseQuickAdapter.RequestLoadMoreListener loadMoreListener;
    private ListFragmentCallback<T> callback;
    private View rootView;
    private final PageCounter pageCounter;
    private boolean loadMoreEnabled;

    ListPresenter(ListFragmentCallback<T> callback) {
        this.loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After a refresh the count is 1, so page 2 is requested; if page 2 fails or is
                // empty, the count stays 1 and the next request is page 2 again.
                ListPresenter.this.callback.loadPage(ListPresenter.this.pageCounter.getCount() + 1);
            }
        };
        this.loadMoreEnabled = true;
        this.callback = callback;
        this.pageCounter = new PageCounter();
    }

    int getLayoutId() {
        return R.layout.base_activity_recyclerview;
    }

    /**
     * Needs the inflated root view, and must run before setData or appendData, which use the
     * adapter and refresh layout set here.
     */
    void bindViews(View rootView) {
        this.rootView = rootView;
        refreshLayout = (SmartRefreshLayout) this.rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                callback.refresh();
            }
        });
        // Inside a LinearLayout, a weight of 1 makes the refresh layout take the space left over;
        // the cast holds because the parent is a LinearLayout.
        if (this.refreshLayout.getParent() instanceof LinearLayout) {
            ((LinearLayout.LayoutParams) this.refreshLayout.getLayoutParams()).weight = 1.0F;
        }
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.base_recycler_view);
        RecyclerView.LayoutManager manager = this.callback.createLayoutManager();
        if (manager != null) {
            this.recyclerView.setLayoutManager(manager);
        }
        this.adapter = this.callback.createAdapter();
        // The adapter is attached before the load-more calls below, which configure it together
        // with this RecyclerView.
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.setLoadMoreView(this.callback.createLoadMoreView());
        this.adapter.setEnableLoadMore(true);
        this.adapter.setOnLoadMoreListener(this.loadMoreListener, this.recyclerView);
        this.adapter.setHeaderAndEmpty(true);
    }

    void setData(List<T> data, boolean success) {
        // A failed first page keeps the current items and page count; only the success flag is
        // passed on to refreshLayout.finishRefresh.
        if (success) {
            pageCounter.reset();
            this.adapter.setNewData(data);
        }

        this.refreshLayout.finishRefresh(success);
    }

    RecyclerView getRecyclerView() {
        return recyclerView;
    }

    void appendData(List<T> data, boolean success) {
        if (success) {
            if (CollectionUtils.isNullOrEmpty(data)) {
                // An empty page leaves the counter as it was; loadMoreEnd gets false whenever
                // isLoadMoreEnabled returns true.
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

    BaseQuickAdapter<T, ViewHolder> getAdapter() {
        return adapter;
    }
}

/*
 * Base for list screens that page data from an RxJava Observable into a refreshable RecyclerView.
 * View binding and list updates are delegated to a ListViewHelper, which calls back into this
 * fragment for the adapter, the layout manager and page loads. After the view is created, initView
 * binds the views, loads page 1 when isRefreshOnStart allows, then calls initListener. Each
 * loadPage asks the subclass for a request through createObservable and routes the result: page 1
 * replaces the list, later pages are appended, and failures pass null with success false.
 */
package com.example.market.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.example.market.https.ErrorHandlingObserver;
import com.garrolia.core.base.ViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseListFragmentMT<T> extends CommonFragment implements ListCallback<T> {

    protected RecyclerView recyclerView;

    protected SmartRefreshLayout refreshLayout;

    protected BaseQuickAdapter<T, ViewHolder> adapter;

    private View rootView;

    private ListViewHelper<T> helper = new ListViewHelper<>(this);

    /**
     * Collects each request's subscription so onDestroyView can cancel those still running.
     * Calling clear rather than dispose keeps the container usable when the view is created again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    /**
     * Returning null makes the helper keep the RecyclerView's existing layout manager. Subclasses
     * override this to supply one.
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(helper.getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(savedInstanceState);
    }

    /**
     * The helper must bind before the fields are copied and before refresh runs, since results are
     * applied to the helper's adapter and refresh layout.
     */
    public void initView(@Nullable Bundle savedInstanceState) {
        boolean refreshOnStart = isRefreshOnStart();
        helper.bindViews(rootView);
        refreshLayout = helper.getRefreshLayout();
        recyclerView = helper.getRecyclerView();
        adapter = helper.getAdapter();
        if (refreshOnStart) refresh();
        initListener();
    }

    public void appendListData(List<T> data, boolean success) {
        helper.appendListData(data, success);
    }

    @Override
    public void loadPage(int page) {
        loadData(page, createObservable(page));
    }

    public void setListData(@Nullable List<T> data, boolean success) {
        helper.setListData(data, success);
    }

    protected void loadData(int page, Observable<List<T>> observable) {

        // A null request from createObservable means this page is not loaded and no result is
        // dispatched.
        if (observable==null){
            return;
        }

        // Registering in doOnSubscribe adds the subscription before any result arrives, so tearing
        // down the view during the request can cancel it.
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                disposables.add(d);
            }
        }).subscribe(new ErrorHandlingObserver() {
            @Override
            public void onApiError(int errorCode, String message) {
                handleError(page);
            }

            public void onData(List<T> data) {
                handleData(page, data);
            }

            // onNext casts the untyped value to a list without a check, so createObservable must
            // emit lists of T.
            @Override
            public void onNext(Object o) {
                onData((List) o);
            }
        });
    }

    @Nullable
    protected abstract Observable<List<T>> createObservable(int page);

    protected void handleData(int page, @Nullable List<T> data) {
        dispatchData(page, data, true);
    }

    protected void handleError(int page) {
        dispatchData(page, null, false);
    }

    /**
     * For example, a pull-to-refresh that fails calls setListData(null, false), which keeps the
     * rows already shown. A failed page 3 calls appendListData(null, false), which marks load-more
     * as failed.
     */
    private void dispatchData(int page, @Nullable List<T> data, boolean success) {
        if (page == 1) {
            setListData(data, success);
        } else {
            appendListData(data, success);
        }
    }

    public boolean isRefreshOnStart() {
        return true;
    }

    public abstract void initListener();

    @Override
    public void refresh() {
        loadPage(1);
    }
};

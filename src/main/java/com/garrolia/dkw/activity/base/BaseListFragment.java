/*
 * Base fragment for a paged list. It inflates the presenter's layout, lets ListPresenter bind the
 * refresh layout, RecyclerView and adapter once the view exists, and loads page 1 at start and on
 * each refresh. Subclasses supply one request per page through createObservable and the adapter
 * through createAdapter. Every result, success or error, goes through dispatchResult: page 1 goes
 * to the presenter's setData, which replaces the list, and any later page goes to appendData,
 * which adds to it.
 */
package com.garrolia.dkw.activity.base;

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
import com.garrolia.core.base.ViewHolder;
import com.garrolia.dkw.https.ErrorHandlingObserver;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseListFragment<T> extends CommonFragment implements ListFragmentCallback<T> {
    protected RecyclerView recyclerView;
    protected BaseQuickAdapter<T, ViewHolder> adapter;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Created in the constructor with this fragment as its callback, so it exists before any
     * lifecycle method runs.
     */
    private ListPresenter<T> presenter;
    private View rootView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseListFragment() {
        this.presenter = new ListPresenter<>(this);
    }

    public View createContentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        return layoutInflater.inflate(this.presenter.getLayoutId(), viewGroup, false);
    }

    /**
     * A null observable ends the call with no result dispatched, so neither the list nor the
     * load-more footer is updated for that page.
     */
    protected void loadData(final int pageNum, Observable<List<T>> observable) {
        if (observable == null) {
            return;
        }
        observable.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                disposables.add(d);
            }
        }).subscribe(new ErrorHandlingObserver() {

            @Override
            public void onServiceError(int code, String message) {
                // A service error is reported as a failed result for the same page, with a null
                // list.
                onLoadFailed(pageNum);
            }

            public void handleResult(List<T> tList) {
                onDataLoaded(pageNum, tList);
            }

            @Override
            public void onNext(Object o) {
                // Results arrive untyped and are cast to List before being handed on; pageNum is
                // captured, so each response is dispatched for the page that requested it.
                handleResult((List) o);
            }
        });
    }

    protected void onDataLoaded(int pageNum, List<T> tList) {
        this.dispatchResult(pageNum, tList, true);
    }

    private void dispatchResult(int pageNum, List<T> list, boolean success) {
        // Page 1 replaces the adapter's data, because setListData calls setData; every other
        // page is added to it, because appendListData calls appendData. For example, loadPage(3)
        // returning five items appends them below pages 1 and 2.
        if (pageNum == 1) {
            this.setListData(list, success);
        } else {
            this.appendListData(list, success);
        }
    }

    public void initFragment(@Nullable Bundle savedInstanceState) {
        // Called before bindViews; it returns true here, and an override returning false skips the
        // first load.
        boolean needLoad = shouldLoadOnStart();
        // rootView was set in onCreateView, which runs before onViewCreated calls this method.
        presenter.bindViews(rootView);
        refreshLayout = presenter.getRefreshLayout();
        recyclerView = presenter.getRecyclerView();
        adapter = presenter.getAdapter();
        if (needLoad) {
            refresh();
        }
        initListener();
    }

    public void setListData(@Nullable List<T> list, boolean success) {
        presenter.setData(list, success);
    }

    @Override
    public void loadPage(int page) {
        this.loadData(page, this.createObservable(page));
    }

    public void appendListData(List<T> list, boolean success) {
        this.presenter.appendData(list, success);
    }

    protected abstract Observable<List<T>> createObservable(int page);

    protected void onLoadFailed(int pageNum) {
        this.dispatchResult(pageNum, null, false);
    }

    public boolean shouldLoadOnStart() {
        return true;
    }

    public abstract void initListener();

    @Override
    public void refresh() {
        this.loadPage(1);
    }

    @Override
    public LoadMoreView createLoadMoreView() {
        return new SimpleLoadMoreView();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Null makes the presenter leave the RecyclerView's layout manager unchanged.
        return null;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.rootView = createContentView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment(savedInstanceState);
    }
}

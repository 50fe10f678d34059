package com.example.market.marketpackage.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.example.market.R;
import com.example.market.base.BaseListFragmentMT;
import com.example.market.https.MallApi;
import com.example.market.marketpackage.adapter.delegate.GoodsItemDelegate;
import com.example.market.marketpackage.adapter.delegate.GoodsTopItemDelegate;
import com.example.market.marketpackage.adapter.delegate.StatusBarItemDelegate;
import com.example.market.utils.MtLoadMoreView;
import com.garrolia.core.base.BaseMixAdapter;
import com.garrolia.core.base.ViewHolder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed list built on BaseListFragmentMT, whose items are plain Objects rendered by a mixed
 * adapter with three delegates. The page content comes from createObservable, and a custom
 * load-more footer is supplied.
 */
public class HomeFragmentMT extends BaseListFragmentMT<Object> {

    /**
     * Kept after createLoadMoreView builds it, so the same footer instance stays referenced by the
     * fragment.
     */
    private MtLoadMoreView loadMoreView;

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_mt, container, false);
    }

    /**
     * The first page requests the whole category "1183", which the endpoint returns unpaged; any
     * later page is empty, so load-more ends instead of appending the same goods again.
     */
    @Override
    protected Observable<List<Object>> createObservable(int pageIndex) {
        // The empty page is wrapped with Observable.just and typed as List<Object> so both
        // branches share one return type.
        return pageIndex == 1 ? MallApi.fetchGoodsObservable(getActivity(), "1183") : Observable.just((List<Object>) new ArrayList<Object>());
    }

    @Override
    public void initListener() {

    }

    @Override
    public LoadMoreView createLoadMoreView() {
        loadMoreView = new MtLoadMoreView();
        return loadMoreView;
    }

    @Override
    public BaseQuickAdapter<Object, ViewHolder> createAdapter() {
        // The list is typed Object so entries of the three delegate kinds (status bar, top block,
        // goods) can share one adapter.
        BaseMixAdapter baseMixAdapter = new BaseMixAdapter<>();
        baseMixAdapter.addDelegate(new StatusBarItemDelegate());
        baseMixAdapter.addDelegate(new GoodsTopItemDelegate());
        baseMixAdapter.addDelegate(new GoodsItemDelegate());
        return baseMixAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Home screen showing goods from category "1183" in a two-column grid, below a header with five
 * entries that each switch the main screen to tab 1. The first load happens in initViews(View);
 * pulling to refresh resets pageIndex and loads again with isFirstLoading true, so a non-empty
 * result replaces the rows. Load-more is disabled, so refresh and the first load are the only
 * requests. A grid click opens the detail screen for that goods entry.
 */
package com.example.market.marketpackage.fragment;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.R;
import com.example.market.MainActivityMT;
import com.example.market.base.PagerFragmentMT;
import com.example.market.https.MallApi;
import com.example.market.https.ResultCallback;
import com.example.market.marketpackage.activity.ActGoodsDetail;
import com.example.market.marketpackage.adapter.HomeAdapter;
import com.example.market.marketpackage.entity.GoodsEntity;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class HomeFragmentNewMT extends PagerFragmentMT implements View.OnClickListener, HomeAdapter.OnItemClickListener {

    private RecyclerView ordersRecycler;
    private HomeAdapter homeAdapter;
    private SmartRefreshLayout refreshLayout;
    private View rootView;
    /**
     * Reset to 1 on refresh and increased by one after each non-empty result.
     */
    private int pageIndex = 1;

    private void loadData(final boolean isFirstLoading) {
        // Fixed category, the same one HomeFragmentMT requests on its first page.
        String categoryId = "1183";
        MallApi.fetchGoodsByCategory(getActivity(), categoryId,  new ResultCallback<List<GoodsEntity>>() {
            @Override
            public void onFinish(Context context) {
            }

            @Override
            public void onFailure(Context context, String error) {
                // Both indicators are stopped whichever action started the request; the null check
                // covers a response before initViews has run.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onSuccess(Context context, List<GoodsEntity> data) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A null or empty result leaves the current rows as they are, even on a first
                // load; a non-empty first load clears before appending, so a refresh replaces rows
                // instead of duplicating them.
                if (!CollectionUtils.isNullOrEmpty(data)) {
                    if (isFirstLoading) {
                        homeAdapter.clearData();
                    }
                    pageIndex++;
                    homeAdapter.addDataList(data);
                }
            }
        });
    }

    private void initViews() {
        ordersRecycler = rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        homeAdapter = new HomeAdapter();
        // Two columns, vertical scrolling.
        ordersRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
        View top = View.inflate(getActivity(), R.layout.holder_home_top, null);
        LinearLayout oneLayout = top.findViewById(R.id.ll_one);
        LinearLayout twoLayout = top.findViewById(R.id.ll_two);
        LinearLayout threeLayout = top.findViewById(R.id.ll_three);
        LinearLayout fourLayout = top.findViewById(R.id.ll_four);
        LinearLayout fiveLayout = top.findViewById(R.id.ll_five);
        oneLayout.setOnClickListener(this);
        twoLayout.setOnClickListener(this);
        threeLayout.setOnClickListener(this);
        fourLayout.setOnClickListener(this);
        fiveLayout.setOnClickListener(this);
        homeAdapter.addHeaderView(top);
        homeAdapter.setOnItemClickListener(this);
        ordersRecycler.setAdapter(homeAdapter);
        // With load-more off, only pull-to-refresh and the first load fetch data.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed as soon as the pull fires, so it does not wait
                // for the response.
                if (HomeFragmentNewMT.this.refreshLayout.isRefreshing()) {
                    HomeFragmentNewMT.this.refreshLayout.finishRefresh();
                }
                pageIndex = 1;
                loadData(true);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // The cast holds because only GoodsEntity lists are added to homeAdapter.
        GoodsEntity goodsEntity = (GoodsEntity) homeAdapter.getData().get(position);
        ActGoodsDetail.start(getActivity(),
                goodsEntity.getId(), goodsEntity.getTitle(),
                goodsEntity.getMarketAmount(), goodsEntity.getImg(),
                goodsEntity.getImgDes());
    }

    @Override
    protected void initViews(View view) {
        // rootView is stored first because the private initViews reads it, and the views are built
        // before loadData because its callback uses homeAdapter.
        rootView = view;
        initViews();
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_mt;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; then any of the five header entries selects tab
        // 1 of the main activity.
        super.onClick(v);
        if (v.getId() == R.id.ll_one || v.getId() == R.id.ll_two || v.getId() == R.id.ll_three ||
                v.getId() == R.id.ll_four || v.getId() == R.id.ll_five) {
            MainActivityMT.selectTab(1);
        }
    }
}

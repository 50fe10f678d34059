/*
 * Shows the logged-in account's orders in a refreshable list. initViews(View) stores the root
 * view, sets up the list, adapter and refresh layout through initViews(), then starts the first
 * load. Load-more is turned off, so pull-to-refresh starts every later load. The loadData callback
 * stops the spinner, clears the adapter on a refresh, appends any returned rows and shows the
 * empty view when the adapter holds none. That callback uses adapter and noOrderLayout, so
 * initViews() has to run before any load.
 */
package com.example.market.marketpackage.fragment;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.example.market.R;
import com.example.market.base.PagerFragmentMT;
import com.example.market.https.MallApi;
import com.example.market.https.ResultCallback;
import com.example.market.marketpackage.adapter.OrdersAdapter;
import com.example.market.marketpackage.entity.OrderListEntityData;
import com.example.market.utils.AppInfo;
import com.garrolia.core.util.CollectionUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OrdersFragmentAll extends PagerFragmentMT {
    private RecyclerView recyclerView;
    private OrdersAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1, goes back to 1 on refresh and rises by one after each non-empty result; the
     * request in loadData does not read it.
     */
    private int pageIndex = 1;
    private RelativeLayout noOrderLayout;
    private View rootView;
    private TextView titleView;

    /**
     * 从网络获取订单数据
     */
    private void loadData(final boolean isRefresh) {
        // Sends the account id saved in AppInfo.UserInfo and the fixed strings "0" and "100" as
        // its two numeric arguments; the result comes back through the callback below.
        MallApi.fetchOrderList(getActivity(),AppInfo.UserInfo.accountId,"0", 100 +"", new ResultCallback<OrderListEntityData>() {
            @Override
            public void onSuccess(Context context, OrderListEntityData orderListEntityData) {
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A pull-to-refresh replaces the list, even with an empty result; otherwise new
                // rows are appended after the ones already shown.
                if (isRefresh){
                    adapter.clearData();
                }
                // A null or empty list adds nothing and leaves pageIndex as it was; e.g. two
                // non-empty loads after a refresh take it from 1 to 3.
                if (!CollectionUtils.isNullOrEmpty(orderListEntityData.getData())){
                    pageIndex++;
                    adapter.addDataList(orderListEntityData.getData());


                }
                // The empty view is shown when no rows are listed and hidden otherwise.
                if (adapter.getData().size()==0){
                    noOrderLayout.setVisibility(View.VISIBLE);
                } else {
                    noOrderLayout.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(Context context, String message) {
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                ToastUtil.showPrimary(message);
                // A failure shows the empty view as well as the message only when no rows from an
                // earlier load are listed.
                if (adapter.getData().size()==0){
                    noOrderLayout.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFinish(Context context) {
            }
        });
    }

    /**
     * Finds every view under rootView, so rootView must be set first; it gives the list a vertical
     * LinearLayoutManager and a new OrdersAdapter.
     */
    private void initViews() {
        noOrderLayout = rootView.findViewById(R.id.rlNoOrder);
        recyclerView = rootView.findViewById(R.id.rv_orders);
        titleView=rootView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        refreshLayout = this.rootView.findViewById(R.id.smart_refresh);
        adapter = new OrdersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The listener's parameter hides the field, hence OrdersFragmentAll.this; a
                // running spinner is ended before the request, and the callback ends it again
                // later.
                if (OrdersFragmentAll.this.refreshLayout.isRefreshing()) {
                    OrdersFragmentAll.this.refreshLayout.finishRefresh();
                }
                // Back to page 1, with isRefresh true so the old rows are cleared.
                pageIndex=1;
                loadData(true);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void initViews(View view) {
        // The root view is stored before initViews() reads it, and the first load is a refresh.
        rootView = view;
        initViews();
        loadData(true);
    }


}

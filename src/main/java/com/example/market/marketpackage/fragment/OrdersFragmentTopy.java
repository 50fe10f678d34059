/*
 * Shows the logged-in account's orders page by page in a refreshable list. initViews(View) stores
 * the root view, sets up the list and refresh layout, then loads page 0. Load-more is turned off,
 * so pull-to-refresh resets pageIndex and starts every later load. The callback stops the spinner,
 * appends returned rows, advances pageIndex and shows the empty view when the adapter holds none.
 * It uses adapter and noOrderLayout, so initViews() must run first.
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

public class OrdersFragmentTopy extends PagerFragmentMT {
    private RecyclerView recyclerView;
    private OrdersAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * The next page to fetch; the first page is 0, for the first load and for a pull-to-refresh.
     */
    private int pageIndex = 0;
    private RelativeLayout noOrderLayout;
    private View rootView;
    private TextView titleView;

    /**
     * 从网络获取订单数据
     */
    private void loadData(final boolean isRefresh) {
        // Sends the account id, pageIndex and a page size of 30, both numbers as strings; e.g. the
        // first load sends "0" and "30".
        MallApi.fetchOrderList(getActivity(),AppInfo.UserInfo.accountId, pageIndex + "", 30 + "", new ResultCallback<OrderListEntityData>() {
            @Override
            public void onSuccess(Context context, OrderListEntityData orderListEntityData) {
                if (refreshLayout!=null){
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (!CollectionUtils.isNullOrEmpty(orderListEntityData.getData())){
                    // The clear sits inside the non-empty check, so a refresh that returns a null
                    // or empty list keeps the rows already shown.
                    if (isRefresh){
                        adapter.clearData();
                    }
                    // e.g. a load of page 0 that returns rows leaves pageIndex at 1; an empty
                    // result leaves it unchanged.
                    pageIndex++;
                    /**
                     * 添加的数据源
                     */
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
                // A failure shows the empty view as well as the message only when no rows are listed.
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
     * Finds each view under rootView, so rootView must be set first; with load-more off, only
     * pull-to-refresh can start another load.
     */
    private void initViews() {
        noOrderLayout = rootView.findViewById(R.id.rlNoOrder);
        titleView=rootView.findViewById(R.id.tv_title);
        titleView.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.rv_orders);
        refreshLayout = this.rootView.findViewById(R.id.smart_refresh);
        adapter = new OrdersAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
               @Override
               public void onRefresh(RefreshLayout refreshLayout) {
                   // The parameter hides the field, hence OrdersFragmentTopy.this; a running
                   // spinner is ended before the request, and the callback ends it again later.
                   if (OrdersFragmentTopy.this.refreshLayout.isRefreshing()) {
                       OrdersFragmentTopy.this.refreshLayout.finishRefresh();
                   }
                   pageIndex=0;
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
        // The root view is stored before initViews() reads it; the first load is a refresh at page
        // 0.
        rootView = view;
        initViews();
        loadData(true);
    }


}

/*
 * Lists the current account's orders, requested with AppInfo.UserInfo.accountId and the fixed
 * arguments "0" and "100". Every call in this class passes isFirstLoading true, so each success
 * replaces the rows. A load starts in initViews(View), in onVisible, in onHiddenChanged and on
 * pull-to-refresh. The rlNoOrder view is shown when no rows remain. On failure it can be shown but
 * not hidden.
 */
package com.example.market.marketpackage.fragment;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.app.commonlibrary.utils.StatusBarUtil;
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

/**
 * 订单
 */
public class OrdersFragment extends PagerFragmentMT {

    private RecyclerView ordersRecycler;
    private OrdersAdapter ordersAdapter;
    private SmartRefreshLayout refreshLayout;
    private View rootView;
    private RelativeLayout emptyLayout;
    private View topStatusView;

    private void loadData(final boolean isFirstLoading) {
        // The literals "0" and "100" are sent unchanged with the account id.
        MallApi.fetchOrderList(getActivity(), AppInfo.UserInfo.accountId, "0", "100", new ResultCallback<OrderListEntityData>() {
            @Override
            public void onFinish(Context context) {
            }

            @Override
            public void onSuccess(Context context, OrderListEntityData data) {
                // Both indicators are stopped whichever action started the request; the null check
                // covers a response before initViews has run.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A first load clears the current rows even when the result is null or empty; the
                // empty view is then shown only if no rows remain.
                if (isFirstLoading) {
                    ordersAdapter.clearData();
                }
                if (!CollectionUtils.isNullOrEmpty(data.getData())) {
                    ordersAdapter.addDataList(data.getData());
                }
                // The empty view is shown when no rows remain and hidden otherwise.
                if (ordersAdapter.getData().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Context context, String error) {
                // A failure keeps the rows already shown and shows a toast with the error text.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // A failure shows the empty view only when no rows are displayed.
                if (ordersAdapter.getData().size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                ToastUtil.showPrimary(error);
            }
        });
    }

    private void initViews() {
        ordersRecycler = rootView.findViewById(R.id.rv_orders);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh);
        emptyLayout =  rootView.findViewById(R.id.rlNoOrder);
        ordersAdapter = new OrdersAdapter();
        ordersRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        ordersRecycler.setAdapter(ordersAdapter);
        // On API 21 and above the top placeholder is sized to the status bar height; the cast
        // needs its parent in this layout to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            topStatusView = rootView.findViewById(R.id.top_status_ly);
            LinearLayout.LayoutParams toplp1 = (LinearLayout.LayoutParams) topStatusView.getLayoutParams();
            toplp1.height = StatusBarUtil.getStatusBarHeight(getContext());
            toplp1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            topStatusView.setLayoutParams(toplp1);
            topStatusView.setVisibility(View.VISIBLE);
        }
        // With load-more off, only the reload paths listed above request orders.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed as soon as the pull fires, so it does not wait
                // for the response.
                if (OrdersFragment.this.refreshLayout.isRefreshing()) {
                    OrdersFragment.this.refreshLayout.finishRefresh();
                }
                loadData(true);
            }
        });

    }

    @Override
    protected void initViews(View view) {
        // rootView is stored before the private initViews runs, and views exist before loadData
        // because its callbacks use ordersAdapter and emptyLayout.
        rootView = view;
        initViews();
        loadData(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    @Override
    protected void onVisible() {
        // Orders are reloaded on every call, replacing the list.
        super.onVisible();
        loadData(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not checked, so both hiding and showing the fragment trigger a
        // reload.
        super.onHiddenChanged(hidden);
        loadData(true);
    }
}

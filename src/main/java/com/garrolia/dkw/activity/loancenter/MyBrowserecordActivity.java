/*
 * Shows the user's history of browsed loan products as a paged list that reloads from the first
 * page or appends the next one. Setup builds the list and adapter, then the first page is
 * requested. Each response either replaces or extends the adapter data, depending on whether it
 * was a reload. pageIndex holds the next page to fetch, and loading is set while a request is
 * running. Empty, error and no-network states show a message whose buttons reload or leave for the
 * loan listing.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.HomeLoanAdapter;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class MyBrowserecordActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Set true when a request starts and false in onFinished; it is also set true when an empty
     * result leaves the adapter empty.
     */
    private boolean loading;
    /**
     * Next page to request; set to page + 1 after every non-null response.
     */
    private int pageIndex = 0;
    private int pageSize = 2;
    private HomeLoanAdapter adapter;
    private String totalPage;

    @Override
    protected void applyStatusBarColor() {
        com.app.commonlibrary.utils.StatusBarUtil.setColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
        initData();
    }

    //初始化视图
    private void initView() {
        setTitleText("浏览的商户");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.my_collection_list_view);
        // Two listeners built below are passed to refreshLayout here: one reloads from page 0, the
        // other requests pageIndex.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());
        adapter = new HomeLoanAdapter(1);
        listView.setAdapter(adapter);
    }

    //首次加载数据
    private void initData() {
        // The loading view is shown before the first request and hidden again in onFinished.
        showLoading(R.id.loading_lin, 1);
        loadRecords(true, 0);
    }

    //请求浏览记录
    private void loadRecords(final boolean refresh, final int page) {
        loading = true;
        Map<String, String> map = new HashMap<>();
        // The page number comes from the caller, while the page size sent is always "10".
        map.put("pageIndex", String.valueOf(page));
        map.put("pageSize", "10");
        map.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.getBrowseList(this, map, new ResponseCallback<CollectionListBean<ProductMsgEntity>>() {
            public void handleResult(Context context, CollectionListBean<ProductMsgEntity> collectionListBean) {
                if (collectionListBean != null) {
                    Log.e("result11","" + collectionListBean.list);
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                    // Example: a load of page 0 sets pageIndex to 1, so the next append asks for
                    // page 1.
                    pageIndex = page + 1;
                    totalPage = collectionListBean.totalPage;
                    if (collectionListBean.list != null && collectionListBean.list.size() > 0) {
                        // Reloads replace the adapter data; appends add to it.
                        if (refresh) {
                            adapter.setData(collectionListBean.list);
                        } else {
                            adapter.addData(collectionListBean.list);
                        }
                    } else {
                        // When nothing comes back and the adapter is still empty, the empty
                        // message with a "查看贷款大全" button is shown; an append that returns nothing
                        // also calls finishRefreshing(false).
                        if (refresh && adapter != null && collectionListBean.list != null) {
                            adapter.setData(collectionListBean.list);
                        }
                        if (adapter != null && adapter.getCount() == 0) {
                            loading = true;
                            showErrorWithText(R.id.load, clickListener, 1, "浏览记录空空如也", true, "查看贷款大全");
                        }
                        if (!refresh) {
                            finishRefreshing(false);
                        }
                    }
                } else {
                    // A null response is shown the same way as an empty history.
                    showErrorWithText(R.id.load, clickListener, 1, "浏览记录空空如也", true, "查看贷款大全");
                }
            }

            @Override
            public void onError(Context context, String msg) {

            }

            @Override
            public void onError(String code) {
                super.onError(code);
                // Code "10002" with no network available shows the no-network page; any other
                // failure shows the empty page. Both use clickListener for their buttons.
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(MyBrowserecordActivity.this)) {
                    showNoNetwork(R.id.load, clickListener, 1);
                } else {
                    showEmpty(R.id.load, clickListener, 1);
                }
            }

            @Override
            public void onFinished(Context context) {
                // Runs after success or failure, so the loading flag and loading view are always
                // reset.
                loading = false;
                hideLoading();
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSucceed(Context context, CollectionListBean<ProductMsgEntity> result) {
                handleResult(context, result);
            }
        });
    }

    private void finishRefreshing(boolean read) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(read);
        }
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // This listener restarts from page 0 with refresh true, so the adapter data is
                // replaced.
                if (MyBrowserecordActivity.this.refreshLayout.isRefreshing()) {
                    MyBrowserecordActivity.this.refreshLayout.finishRefresh();
                }
                finishRefreshing(true);
                loadRecords(true, 0);
            }
        };
    }

    public com.scwang.smart.refresh.layout.listener.OnLoadMoreListener createLoadMoreListener() {
        return new com.scwang.smart.refresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests the stored pageIndex with refresh false, so the results are appended.
                loadRecords(false, pageIndex);
            }
        };
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The retry button reloads page 0; the empty-state button posts EventMessage(2) on
            // EventBus and closes this screen.
            switch (v.getId()) {
                case R.id.refresh_btn:
                    loadRecords(true, 0);
                    break;
                case R.id.comon_loading_small_go:
                    EventBus.getDefault().post(new EventDefinitions.EventMessage(2));
                    finish();
                    break;
            }
        }
    };
}

/*
 * Lists first-online products in a ListView under a header, inside a pull-to-refresh container.
 * onCreate first sets up the title, list and adapter. initData then shows a loading
 * state, sends a message-status update and fetches the products. The fetch callback either fills
 * the adapter or picks an error, empty or no-network state, and onFinished hides the loading view.
 * Pulls and the retry button both re-run the same fetch, and isLoadingMore keeps a pull-triggered
 * load from overlapping another.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.FirstProductAdapter;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class ProductMsgActivity extends BaseActivity {

    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private FirstProductAdapter adapter;
    private boolean isLoadingMore = false;
    private int page = 1;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_msg);
        //数据初始化
        initView();
        initData();

    }

    private void initView() {
        setTitleText("放水新口子");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        View headView = LayoutInflater.from(this).inflate(R.layout.head_view,null);
        refreshLayout = (SmartRefreshLayout)this.findViewById(R.id.pullToRefreshListView);
        listView = (ListView)this.findViewById(R.id.msg_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        adapter = new FirstProductAdapter(this,listView);
        // addHeaderView is called before setAdapter, the order that older ListView versions
        // require.
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }
    private void initData() {
        showLoading(R.id.loading,page);
        updateMessageStatus();
        loadData();
    }
    private void updateMessageStatus() {
        ApiRequests2.updateMessageStatus(this,"2");
    }
    private void loadData() {
        ApiRequests2.getFirstOnlineProducts(this, "3", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onSucceed(Context context, List<FirstProduct> data) {
                handleProducts(context, (List<FirstProduct>)data);
            }

            public void handleProducts(Context context, List<FirstProduct> items) {
                // A non-empty list replaces the adapter items, and an empty list shows the empty
                // view. A null list changes nothing.
                if (items != null && items.size() > 0) {
                    adapter.setItems(items);
                } else if (items != null && items.size() == 0) {
                    showEmpty(R.id.loading, retryClickListener,page);
                }
            }
            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onError(String errCode) {
                super.onError(errCode);
                // Example: code 10002 with the device offline shows the no-network view. Code
                // 10002 while online, or any other code, shows the error view. Both views offer
                // retry.
                if(errCode.equals("10002") && !NetworkUtil.isNetworkConnected(ProductMsgActivity.this)){
                    showNoNetwork(R.id.loading, retryClickListener,page);
                }else{
                    showError(R.id.loading, retryClickListener,page);
                }
            }
            @Override
            public void onFinished(Context context) {
                // Clears the guard once the request finishes, whether it succeeded or failed, so
                // the next pull can load again.
                isLoadingMore = false;
                hideLoading();
            }

        });
    }



    private void refreshProducts() {
        // Returns early while a load started here is still in flight, so repeated pulls send no
        // duplicate requests.
        if (isLoadingMore) {
            return;
        }
        isLoadingMore = true;
        loadData();
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // Each pull runs refreshProducts after the checks on refreshLayout, so it always
                // goes through the isLoadingMore guard.
                refreshProducts();
            }
        };
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh_btn inside the state view triggers a retry, which shows loading
            // again and refetches. The isLoadingMore guard is not set on this path.
            if (v.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading,page);
                loadData();
            }
        }
    };


}

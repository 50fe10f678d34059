/*
 * Lists the account's products queried with loanType "2" in a pull-to-refresh list, with loading,
 * empty, error and no-network overlays around it. loadData makes one request for the whole list
 * and, on a result, replaces or appends the adapter's rows. An empty result clears rows only on a
 * refresh with an empty, non-null list, and the empty page appears once the adapter holds nothing.
 * onCreateView builds the views and starts the first load once. Pull-to-refresh, retry and
 * becoming visible reload. showingEmpty, set here and by the adapter's apply callback, decides
 * whether a reload shows the loading overlay first.
 */
package com.garrolia.dkw.activity.usercenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.NotApplyAdapter;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.Map;

public class NotApplyFragment extends CommonFragment {
    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private NotApplyAdapter adapter;
    private String currentPage = "1";
    private String totalPage;
    private boolean showingEmpty;

    /**
     * Retry on any overlay shows the loading overlay and reloads.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadFirstPage();
            }
        }
    };
    protected boolean userVisible;

    /**
     * The request always sends page 1 and a page size of 1000, whatever the arguments are, so one
     * call brings the full list. refresh decides whether rows are replaced or appended.
     * UserSession.userInfo must be set for the accountId.
     */
    private void loadData(final boolean refresh, String pageNum, String pageSize) {
        Map<String, String> param = new HashMap<>();
        param.put("loanType", "2");
        param.put("queryType", "2");
        param.put("accountId", UserSession.userInfo.accountId);
        param.put("page", "1");
        param.put("pageSize", "1000");
        ApiRequests2.getMyLoanProducts(getActivity(), param, new ResponseCallback<LoanProductListBean>() {
            public void onProductsLoaded(Context context, LoanProductListBean productListBean) {
                if (productListBean != null) {
                    // The paging fields are copied from any non-null response, including one with
                    // an empty list.
                    currentPage = productListBean.currentPage;
                    totalPage = productListBean.totalPage;
                }
                if (productListBean != null && productListBean.list != null && productListBean.list.size() != 0) {
                    showingEmpty = false;

                    if (refresh) {
                        adapter.setProducts(productListBean.list);
                    } else {
                        adapter.append(productListBean.list);
                    }

                } else {
                    // Only a refresh with an empty, non-null list replaces the rows. A null
                    // response or null list keeps the current rows. For example, with 3 rows shown
                    // and a null response, the rows stay and no empty page appears.
                    if (refresh && adapter != null && productListBean != null && productListBean.list != null) {
                        adapter.setProducts(productListBean.list);
                    }
                    // The empty page depends on the adapter's count after the step above, not on
                    // the response alone.
                    if (adapter != null && adapter.getCount() == 0) {
                        showingEmpty = true;
                        showEmpty(R.id.loading_lin, retryListener, 1);
                    }
                }
            }

            @Override
            public void onError(Context context, String errorCode) {


            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // Error code "10002" with no network available shows the no-network page; every
                // other case shows the generic error page. Both offer retry.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetwork(R.id.loading_lin, retryListener, 1);
                } else {
                    showError(R.id.loading_lin, retryListener, 1);
                }
            }

            @Override
            public void onFinished(Context context) {
                // Removes the overlay when the request completes.
                hideLoading();
            }

            @Override
            public void onSucceed(Context context, LoanProductListBean response) {
                // Sends the success result through onProductsLoaded.
                onProductsLoaded(context, (LoanProductListBean) response);
            }
        });
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.pullToRefreshListView);
        listView = rootView.findViewById(R.id.have_loan_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        // The adapter receives the list view and the fragment's load-more and apply callbacks.
        adapter = new NotApplyAdapter(getActivity(), listView, createLoadMoreListener(), createApplyListener());
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        showLoading(R.id.loading_lin, 1);
        loadData(true, "1", "10");
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Closes the pull indicator right away instead of waiting for the response.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                loadData(true, "1", "10");
            }
        };
    }

    public NotApplyAdapter.LoadMoreListener createLoadMoreListener() {
        return new NotApplyAdapter.LoadMoreListener() {
            @Override
            public void loadMore(Integer lastItem) {
            }
        };
    }

    public NotApplyAdapter.ApplyListener createApplyListener() {
        return new NotApplyAdapter.ApplyListener() {
            @Override
            public void onApplied() {
                // Shows the empty page only when the adapter holds exactly one row at callback
                // time; other counts change nothing here.
                if (adapter.getCount() == 1) {
                    showingEmpty = true;
                    showEmpty(R.id.loading_lin, retryListener, 1);
                }
            }
        };
    }

    protected void reloadIfNeeded() {
        // Only an empty page gets the loading overlay again; a filled list reloads behind its
        // rows.
        if (showingEmpty) {
            showLoading(R.id.loading_lin, 1);
        }
        loadData(true, "1", "10");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across calls, so the views and the first load are created once per
        // fragment instance.
        if (rootView == null) {
            // Inflated with no parent; the returned view is attached by the caller.
            rootView = inflater.inflate(R.layout.fragment_product_history, null);
            initViews();
            loadFirstPage();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The list reloads every time the fragment becomes visible.
        super.setUserVisibleHint(isVisibleToUser);
        // show loading icon after fragent is load
        if (getUserVisibleHint()) {
            userVisible = true;
            reloadIfNeeded();
        } else {
            userVisible = false;
        }
    }

}

/*
 * Shows the account's products queried with loanType "0" in a pull-to-refresh list with a fixed
 * header row, plus loading, empty, error and no-network overlays. loadData fetches the whole list
 * in one request and either replaces or appends the adapter's rows, or clears them and shows the
 * empty page. onCreateView builds the views once and starts the first load. onResume,
 * pull-to-refresh, retry and becoming visible all reload, and onResume also posts an event on the
 * default EventBus. showingEmpty, set here and by the adapter's feedback callback, decides whether
 * a reload shows the loading overlay first.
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
import com.garrolia.dkw.adapter.NoBrowserAdapter;
import com.garrolia.dkw.entity.LoanProductListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class NotBrowseFragment extends CommonFragment {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private NoBrowserAdapter adapter;
    private String currentPage = "1";
    private String totalPage;
    private boolean showingEmpty;
    protected boolean userVisible;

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

    /**
     * Always requests page 1 with a page size of 1000, so one call returns the full list; refresh
     * only picks between replacing and appending rows. UserSession.userInfo must be set, because
     * its accountId is sent.
     */
    private void loadData(final boolean refresh, String pageNum) {
        Map<String, String> param = new HashMap<>();
        param.put("loanType", "0");
        param.put("queryType", "2");
        param.put("accountId", UserSession.userInfo.accountId);
        param.put("page", "1");
        param.put("pageSize", "1000");
        ApiRequests2.getMyLoanProducts(getActivity(), param, new ResponseCallback<LoanProductListBean>() {
            public void onProductsLoaded(Context context, LoanProductListBean productListBean) {
                if (productListBean != null) {
                    // The paging fields come from any non-null response, even one whose list is
                    // empty.
                    currentPage = productListBean.currentPage;
                    totalPage = productListBean.totalPage;
                }
                if (productListBean != null && productListBean.list != null && productListBean.list.size() != 0) {
                    showingEmpty = false;
                    if (refresh) {
                        adapter.setProducts(productListBean.list);
                    } else {
                        adapter.addProducts(productListBean.list);
                    }
                } else {
                    // A missing or empty list clears all rows, so the empty page follows whenever
                    // the adapter exists.
                    if (adapter != null)
                        adapter.clearProducts();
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
                // Error code "10002" while offline shows the no-network page; anything else shows
                // the generic error page. Both have the retry button.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                    showNoNetwork(R.id.loading_lin, retryListener, 1);
                } else {
                    showError(R.id.loading_lin, retryListener, 1);
                }
            }

            @Override
            public void onFinished(Context context) {
                // Hides the overlay when the request finishes.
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
        // The header is inflated without a parent and added before setAdapter. Older Android
        // versions reject addHeaderView once an adapter is set.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.usercenter_product_head_view, null);
        listView.addHeaderView(headerView);
        // The adapter's own getCount, used for the empty checks, counts its rows separately from
        // the list's header.
        adapter = new NoBrowserAdapter(getActivity(), listView, createLoadMoreListener(), createFeedbackListener());
        listView.setAdapter(adapter);
    }

    private void loadFirstPage() {
        showLoading(R.id.loading_lin, 1);
        loadData(true, "1");
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if (refreshLayout.isRefreshing()) {
                    // Closes the pull indicator at once instead of when the response arrives.
                    refreshLayout.finishRefresh();
                }
                loadData(true, "1");
            }
        };
    }

    public NoBrowserAdapter.LoadMoreListener createLoadMoreListener() {
        return new NoBrowserAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(Integer lastItem) {
            }
        };
    }

    public NoBrowserAdapter.FeedbackListener createFeedbackListener() {
        return new NoBrowserAdapter.FeedbackListener() {
            @Override
            public void onFeedbackSubmitted() {
                // Shows the empty page only when the adapter holds exactly one row at callback
                // time; any other count leaves the list alone.
                if (adapter.getCount() == 1) {
                    showingEmpty = true;
                    showEmpty(R.id.loading_lin, retryListener, 1);
                }

            }
        };
    }

    protected void reloadIfNeeded() {
        // Only an empty page gets the loading overlay back; a filled list reloads behind its rows.
        if (showingEmpty) {
            showLoading(R.id.loading_lin, 1);
        }
        loadData(true, "1");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is cached, so the header, adapter and first load are set up once per fragment
        // instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_history, null);
            initViews();
            loadFirstPage();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. On first display this runs in addition to the load from
        // onCreateView, so two requests are made.
        loadData(true, "1");
        // Posts an EventMessage with code 22222 to subscribers on the default EventBus after each
        // resume.
        EventBus.getDefault().post(new EventMessage(22222));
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

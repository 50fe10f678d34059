/*
 * Shows a paged article list for one guide category, with pull-to-refresh and load-more as the
 * list scrolls. onCreate reads the category id and title from the fragment arguments, and
 * onCreateView inflates the layout once and runs initViews, which wires the refresh layout,
 * header, adapter and first page-1 request. Every request goes through loadData: a successful
 * result replaces or extends the adapter's list and records the server's current and total page. A
 * missing result or an error swaps in an empty, error or no-network state whose retry button
 * reloads page 1, and isLoading keeps load-more from stacking requests.
 */
package com.garrolia.dkw.views.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.CommunityListAdapter;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class GuideClassifyFragment extends CommonFragment {

    private ListView listView;
    private CommunityListAdapter adapter;
    private View rootView;
    private String guideId;
    private String title;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set at the start of every loadData call and cleared in onFinished; only the load-more
     * listener checks it, so refresh and retry can still start a request while one is running.
     */
    private boolean isLoading = false;
    /**
     * Page numbers are kept as the strings the server returns and parsed with Integer.parseInt in
     * onLoadMore, so they must hold decimal integers.
     */
    private String currentPage = "1";
    private String totalPage = "1";
    private String pageSize = "10";
    /**
     * Passed unchanged to every showLoading, showEmpty, showError and showNoNetwork call.
     */
    private int loadState = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached on the instance, so a recreated fragment view reuses it and the first
        // load runs only once per fragment.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_guide_classify, null);
            initViews(rootView);
        }
        return rootView;
    }

    /**
     * 下拉刷新回调函数
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // If the layout still reports the state checked by isRefreshing(), finishRefresh() is called on it first,
                // so a new page-1 request does not start over it.
                if (GuideClassifyFragment.this.refreshLayout.isRefreshing()) {
                    GuideClassifyFragment.this.refreshLayout.finishRefresh();
                }
                refreshData();
            }
        };
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Reset before the request so the state matches a first page; the result then overwrites
        // it with the server's value.
        currentPage = "1";
        loadData(true, guideId, currentPage);
    }
    protected void initViews(View v) {
        //获取刷新加载组件
        refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.pullToRefreshListView);
        listView = (ListView) v.findViewById(R.id.guide_classify_list_view);
        //设置刷新回调函数
        refreshLayout.setOnRefreshListener(createRefreshListener());
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_view, null);
        listView.addHeaderView(headView);

        adapter = new CommunityListAdapter(listView,getContext(),createLoadMoreListener());
        // Relies on onCreate having already read title from the arguments, which the lifecycle
        // guarantees before onCreateView.
        adapter.setWebTitle(title);
        listView.setAdapter(adapter);
        // The loading state shown here is removed by hideLoading in the callback's onFinished.
        showLoading(R.id.loading_lin, loadState);
        loadData(true,guideId,"1");
    }


    /**
     * isRefresh decides whether the returned list replaces the adapter's rows or is appended to
     * them.
     */
    public void loadData(final boolean isRefresh, String guideId, String page) {
        isLoading = true;
        ApiRequests2.queryArticleDouble(getContext(), guideId, page, pageSize, new ResponseCallback<CommunityListResult>() {
            public void handleResult(Context context, CommunityListResult result) {
                if (result != null) {
                    // The paging state comes from the response, not from the page argument that
                    // was requested.
                    currentPage = result.currentPage;
                    totalPage = result.totalPage;
                    if (isRefresh) {
                        adapter.reset(result.list);
                    } else {
                        adapter.append3(result.list);
                    }
                } else {
                    // A null result leaves currentPage and totalPage as they were and shows the
                    // empty state with the retry button.
                    showEmpty(R.id.loading_lin, retryListener, loadState);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                    ToastUtil.showPrimary(msg);
                }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // Code "10002" is checked against the device's connectivity: offline shows the
                // no-network state, otherwise the generic error state.
                if (msg.equals("10002")) {/*无网络*/
                    if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                        showNoNetwork(R.id.loading_lin, retryListener, loadState);
                    } else {
                        showError(R.id.loading_lin, retryListener, loadState);
                    }
                } else {
                    showError(R.id.loading_lin, retryListener, loadState);
                }
            }

            @Override
            public void onFinished(Context context) {
                // Clearing isLoading here lets the next scroll trigger another page.
                isLoading = false;
                hideLoading();
            }

            @Override
            public void onSucceed(Context context, CommunityListResult obj) {
                handleResult(context, (CommunityListResult) obj);
            }
        });
    }

    //重试
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the refresh button inside the state view reacts; it shows the loading state
            // again and restarts from page 1.
            if (v.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading_lin, loadState);
                loadData(true, guideId, "1");
            }
        }
    };

    //自动加载更多监听
    public CommunityListAdapter.LoadMoreListener createLoadMoreListener() {
        return new CommunityListAdapter.LoadMoreListener() {
            @Override
            public void onLoadMore(Integer nextPage) {
                if (!isLoading){
                    // The next page is derived from currentPage: with currentPage "2" and
                    // totalPage "3" it requests "3", and once currentPage is "3" the check 4 > 3
                    // returns without a request.
                    int nextPageInt = Integer.parseInt(currentPage) + 1;
                    if (nextPageInt > Integer.parseInt(totalPage)) {
                        return;
                    }
                    String nextPageStr = nextPageInt + "";
                    loadData(false, guideId, nextPageStr);
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments both fields stay null, and a null guideId is passed through to the
            // request.
            guideId = bundle.getString("guide_id");
            title = bundle.getString("title");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("GuideClassifyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("GuideClassifyFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Shows upcoming repayments as a horizontally scrolling chart, placed as the header row above a
 * list of recommended products. The views are bound when the pager hands over the root view. The
 * repayment and product requests are first sent when the page first becomes visible, and again on
 * each pull-to-refresh. Each repayment result is passed to the chart together with its largest
 * repaymentMoney, and the scroll view then jumps to its right end. A dataLoaded flag, set by
 * either successful response, makes onFirstVisible skip the fetch.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitFutureBean;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.BrokenBean;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.ClickTracker;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.chartView.DebtAnalysisChartView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LineChartFragment extends PagerFragment implements ProductAdapter.OnItemClickListener {

    private View contentView;
    private HorizontalScrollView scrollView;
    private DebtAnalysisChartView analysisChart;
    private RecyclerView productRecycler;
    private ProductAdapter productAdapter;
    private SmartRefreshLayout refreshLayout;
    private List<BrokenBean> brokenList = new ArrayList<>();

    /**
     * Set to true by a product response or by a non-empty repayment list, and never cleared.
     * Pull-to-refresh ignores it.
     */
    private boolean dataLoaded;

    @Override
    protected void initViews(View rootView) {
        // The root must be stored before the no-argument initViews runs, because that method looks
        // up the list and refresh views through contentView.
        contentView = rootView;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_line_chart;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Skips both requests once an earlier response has filled the page.
        if (dataLoaded) return;
        loadFutureDebts();
        loadProducts();
    }

    private void initViews(){
        // Inflated with no parent because the adapter adds it as its header row, so the chart and
        // its scroll view move with the product list.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.line_chart_header_view, null);
        analysisChart = headerView.findViewById(R.id.circularStatisticsView);
        scrollView = headerView.findViewById(R.id.scroll_view);

        productRecycler = contentView.findViewById(R.id.rv_product);
        refreshLayout = contentView.findViewById(R.id.smart_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        productRecycler.setLayoutManager(layoutManager);

        productAdapter = new ProductAdapter();
        productAdapter.addHeaderView(headerView);
        productRecycler.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);

        // Pull-to-refresh sends both requests again. Only the product callbacks stop the spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadFutureDebts();
                loadProducts();
            }
        });
    }

    /**
     * Asks for the first page of up to 10 products under a fixed label, for the phone number and
     * account id held in UserSession.
     */
    private void loadProducts(){
        Map<String, String> params = new HashMap<>();
        params.put("lableName", "今日推荐");   //标签名称
        params.put("phoneNum", UserSession.userInfo.phoneNum);
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("fourFlag", "1");
        params.put("accountId", UserSession.userInfo.accountId);
        ApiRequests2.queryProductsByLabel(getContext(), params, new ResponseCallback<List<ProductMsgEntity>>() {

            @Override
            public void onSucceed(Context context, List<ProductMsgEntity> productList) {
                handleProducts(context, productList);

            }

            @Override
            public void onError(Context context, String error) {
                // A null check guards refreshLayout before the indicators are stopped on failure.
                // The existing product rows stay.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFinished(Context context) {
            }

        });
    }

    private void handleProducts(Context context, List<ProductMsgEntity> productList) {
        // Marks the page loaded even when the returned list is empty.
        dataLoaded = true;

        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        // A non-empty list replaces the rows, and a null or empty list clears them, so refreshes
        // never stack up duplicates.
        if (productList != null && productList.size() > 0) {
            productAdapter.getItems().clear();
            productAdapter.addItems(productList);
        } else {
            productAdapter.clearItems();
        }
    }

    @Override
    public void onItemClick(ProductMsgEntity product, String productName, int position) {
        // Records the click, opens the loan detail page, and then reports a tracking entity with
        // area "2" whose page id is the product id.
        ClickTracker.trackProductClick(getContext(), product.productId, product.productName);

        LoanDetailActivity.start(getContext(), product.productId, 0, product.productName, product.productImg, product.productUrl, "", "");

        TrackerEntity firstPage = TrackerUtil.createEntity(getContext(), "xulu://index.recommend.guanjia.com");
        firstPage.areaId = "2";
        firstPage.pageId = product.productId;
        TrackerUtil.report(getContext(), firstPage);
    }

    // largest repaymentMoney in the list, 0 for an empty list
    public double maxRepayment(List<DebitFutureBean> list) {
        try {
            double maxRepayment = 0;

            int size = list.size();
            if (size >= 1) {
                // Starts from the first element rather than 0. For example, [120.5, 300, 80] gives
                // 300.
                maxRepayment = list.get(0).repaymentMoney;

                for (int i = 0; i < size; i++) {
                    double rePayment = list.get(i).repaymentMoney;
                    if (rePayment > maxRepayment) {
                        maxRepayment = rePayment;
                    }
                }
            }

           return maxRepayment;

        }catch (Exception e){
            throw e;
        }
    }


    /**
     * Fetches the future repayment list and redraws the chart with it.
     */
    public void loadFutureDebts(){
        ApiRequests2.getDebitFuture(getContext(),new ResponseCallback<List<DebitFutureBean>>() {
            @Override
            public void onSucceed(Context context, List<DebitFutureBean> list) {
                // A null or empty list leaves the previous chart and dataLoaded as they are.
                if (null != list && list.size() > 0){
                    dataLoaded = true;
                    // The chart receives the list together with its largest repayment value.
                    double maxRepaymentFig  = maxRepayment(list);
                    //设置表格数据
                    analysisChart.setMdata(list,maxRepaymentFig);

                    // Posting the scroll defers it until the view has handled the new chart data,
                    // so fullScroll reaches the right end of the new content.
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    });
                }
            }

            @Override
            public void onError(Context context, String error) {
                // Only a toast is shown, and the chart keeps whatever it showed before.
                ToastUtil.showPrimary(error);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

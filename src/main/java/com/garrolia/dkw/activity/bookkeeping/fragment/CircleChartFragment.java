/*
 * Shows the current month's debt as an animated ring chart with a legend, placed as the header row
 * above a list of recommended products. The pager hands over the root view, and then the views are
 * bound. The debt detail and product requests are first sent together when the page first becomes
 * visible, and they are sent again on each pull-to-refresh. The dataLoaded flag can be set by
 * either response, and once it is set, onFirstVisible skips the fetch.
 */
package com.garrolia.dkw.activity.bookkeeping.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.adapter.ProductAdapter;
import com.garrolia.dkw.activity.bookkeeping.bean.DebitDetailBean;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.entity.ProductMsgEntity;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.Analytics.ClickTracker;
import com.garrolia.dkw.util.DateUtil;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.chartView.AnimationCirPre;
import com.garrolia.dkw.widget.chartView.CirPieBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product rows report their clicks back here through the adapter's OnItemClickListener.
 */
public class CircleChartFragment extends PagerFragment implements ProductAdapter.OnItemClickListener {

    private View contentView;
    private AnimationCirPre animationChart;
    private RecyclerView productRecycler;
    private ProductAdapter productAdapter;
    private TextView debtLabel;
    private TextView debtMoneyText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Holds the six slice values for the ring chart. The array is reused across refreshes, so each
     * successful load with a non-empty list rewrites every slot.
     */
    private float[] amounts = {0,0,0,0,0,0};
    private RelativeLayout bottomChartLayout;
    private CirPieBottomView bottomPieView;

    /**
     * Set to true by a product response or by a non-null debt detail, and never cleared here.
     * Pull-to-refresh does not check it.
     */
    private boolean dataLoaded;

    @Override
    protected void initViews(View rootView) {
        // The root must be stored before the no-argument initViews runs, because that method looks
        // up every view through contentView.
        contentView = rootView;
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_chart;
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Skips both requests if an earlier response has already filled the page.
        if (dataLoaded) return;
        loadDebitDetail();
        loadProducts();

    }

    /**
     * Wires the RecyclerView, builds the chart header and hooks up pull-to-refresh. It runs once
     * per root view.
     */
    private void initViews(){
        productRecycler = contentView.findViewById(R.id.rv_product);
        refreshLayout = contentView.findViewById(R.id.smart_refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        productRecycler.setLayoutManager(layoutManager);

        productAdapter = new ProductAdapter();

        // Inflated with no parent because the adapter takes it as its header row, so the chart
        // scrolls together with the product rows.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.debit_circle_chart_header, null);
        animationChart = headerView.findViewById(R.id.acp_chart);
        debtLabel = headerView.findViewById(R.id.tv_debt);
        debtMoneyText = headerView.findViewById(R.id.tv_debt_money);
        // Loads the font from the app assets each time the views are built, and applies it only to
        // the debt amount text.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "DIN-Medium.otf");
        debtMoneyText.setTypeface(tf);
        bottomChartLayout = headerView.findViewById(R.id.rl_bottom_chart);
        bottomPieView = headerView.findViewById(R.id.bottom_chart);

        productAdapter.addHeaderView(headerView);
        productRecycler.setAdapter(productAdapter);
        productAdapter.setOnItemClickListener(this);

        // Pull-to-refresh sends both requests again. Only the product callbacks call
        // finishRefresh, so the spinner stops when the product request ends, whatever happens to
        // the debt request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDebitDetail();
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
                // A null check guards refreshLayout before the refresh and load-more indicators
                // are stopped on failure. The current product rows are left as they are.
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

        // A non-empty list replaces the current rows, and a null or empty list clears them, so
        // repeated refreshes never stack up duplicates.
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

    /**
     * Fetches the debt breakdown and fills the header: the month label, the total amount, the six
     * chart slices and the bottom legend.
     */
    public void loadDebitDetail(){
        ApiRequests2.getDebitDetail(getContext(),new ResponseCallback<DebitDetailBean>() {
            @Override
            public void onSucceed(Context context, DebitDetailBean debitDetail) {
                if (null != debitDetail){
                    dataLoaded = true;
                    // The month label is built by putting the current month into a format string
                    // resource.
                    debtLabel.setText(String.format(getResources().getString(R.string.bill_distribution_debt), DateUtil.getCurrentMonth()));
                    // A total that is neither empty nor "0" is shown with a leading minus sign, so
                    // 1200 displays as -1200. An empty or "0" total is passed through unchanged.
                    if (!TextUtils.isEmpty(debitDetail.platformAll) && !debitDetail.platformAll.equals("0")){
                        TextViewUtils.setMoneyText(debtMoneyText,"-" + debitDetail.platformAll);
                    }else{
                        TextViewUtils.setMoneyText(debtMoneyText,debitDetail.platformAll);
                    }

                   // amounts has six slots: items past the sixth are not charted, and slots
                   // beyond a shorter list are set to zero.
                   if (null != debitDetail.list && debitDetail.list.size() > 0){
                        bottomChartLayout.setVisibility(View.VISIBLE);
                       for (int i = 0; i < amounts.length; i++) {
                            // For example, a list of 8 items fills slots 0 to 5 from items 0 to 5.
                            // A list of 2 items fills slots 0 and 1 and zeroes slots 2 to 5.
                            amounts[i] = i < debitDetail.list.size() ? debitDetail.list.get(i).perAmount : 0f;
                       }
                       animationChart.setNum(amounts[0], amounts[1], amounts[2], amounts[3], amounts[4], amounts[5]);
                       // The names and the bottom legend receive the whole list, not just the
                       // first six items.
                       animationChart.setName(debitDetail.list);
                       bottomPieView.setDebitList(debitDetail.list);
                   } else{
                       // Zeroing the chart keeps values from an earlier load from staying on
                       // screen when a refresh returns no items.
                       animationChart.setNum(0f,0f,0f,0f,0f,0f);
                        bottomChartLayout.setVisibility(View.GONE);
                   }
                }else{
                    // A null detail is treated like an empty list: the legend is hidden and the
                    // slices are zeroed. dataLoaded is left unset.
                    bottomChartLayout.setVisibility(View.GONE);
                    animationChart.setNum(0f,0f,0f,0f,0f,0f);
                }
            }

            @Override
            public void onError(Context context, String error) {
                // The error text is shown as a toast, and the chart is then cleared the same way
                // as for an empty result.
                ToastUtil.showPrimary(error);
                bottomChartLayout.setVisibility(View.GONE);
                animationChart.setNum(0f,0f,0f,0f,0f,0f);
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

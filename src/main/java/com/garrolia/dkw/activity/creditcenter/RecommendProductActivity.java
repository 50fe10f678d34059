/*
 * Shows a paged list of recommended products for the signed-in account, with pull-to-refresh,
 * load-more and a header tip that trades places with a floating tip as the list scrolls. onCreate
 * binds the views. initView then wires the title, refresh handler, header, adapter and
 * scroll listener, and initData requests page 1. Every request goes through loadData. Its
 * callback updates pageIndex and totalPage and either replaces or appends rows, or turns the
 * loading area into an error, empty or no-network state.
 */
package com.garrolia.dkw.activity.creditcenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.creditcenter.adapter.RecommendProductAdapter;
import com.garrolia.dkw.entity.RecommendProductBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class RecommendProductActivity extends BaseActivity {

    @BindView(R.id.ptr_refresh)
    SmartRefreshLayout mPtrRefresh;
    @BindView(R.id.tv_tip)
    TextView mTip;
    @BindView(R.id.recommend_list_view)
    ListView mListView;

    /**
     * Page number from the last successful response; onLoadMore parses it to choose the next page.
     */
    private String pageIndex = "1";
    /**
     * Set when a response had no rows while the adapter was empty; it blocks load-more and makes
     * the next loadData show the loading overlay.
     */
    private boolean isEmptyState;
    private View headView;
    private TextView headTip;
    /**
     * Null until the first success; while it is empty, onLoadMore has no upper page limit.
     */
    private String totalPage;
    private RecommendProductAdapter adapter;
    /**
     * Used by the error, empty and no-network states: its refresh button reloads page 1 behind the
     * loading overlay.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_btn:
                    initData();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_product);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initHeadView(View view) {
        headTip = (TextView) view.findViewById(R.id.tv_head_tip);
        headView = view.findViewById(R.id.view);
        headView.setVisibility(View.GONE);
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.recommend_product));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        mPtrRefresh.setOnRefreshListener(createRefreshListener());
        // The header is added before setAdapter with no parent, so it sits at list position 0,
        // which onScroll relies on.
        View view = LayoutInflater.from(this).inflate(R.layout.recommend_product_head_view, null);
        initHeadView(view);
        mListView.addHeaderView(view);
        adapter = new RecommendProductAdapter(this, mListView, createLoadMoreListener());
        mListView.setAdapter(adapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Position 0 visible means the header is on screen, so its tip shows and mTip
                // hides. Once the header scrolls off, mTip shows with background alpha 179 of 255
                // instead of fully opaque 255.
                if (firstVisibleItem == 0) {
                    if (headTip != null && headView != null) {
                        headTip.setVisibility(View.VISIBLE);
                        headView.setVisibility(View.GONE);
                    }
                    mTip.setVisibility(View.GONE);
                    Drawable wholeBackground = mTip.getBackground();
                    wholeBackground.setAlpha(255);
                } else {
                    if (headTip != null) {
                        headTip.setVisibility(View.GONE);
                        headView.setVisibility(View.VISIBLE);
                    }
                    mTip.setVisibility(View.VISIBLE);
                    Drawable wholeBackground = mTip.getBackground();
                    wholeBackground.setAlpha(179);
                }
            }
        });

    }

    private void initData() {
        showLoading(R.id.loading_lin, 1);
        loadData(true, "1", "10");
    }

    /**
     * The refresh handler waits 2000 ms, then reloads page 1 with 10 rows, replacing the list.
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                mPtrRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPtrRefresh.isRefreshing()) {
                            mPtrRefresh.finishRefresh();
                        }
                        loadData(true, "1", "10");
                    }
                }, 2000);
            }
        };
    }

    /**
     * In the empty state nothing loads. Otherwise page pageIndex + 1 is requested while it does
     * not exceed totalPage, or always if totalPage is unknown. Example: pageIndex "2" and
     * totalPage "3" load page 3; after that response, 4 exceeds 3 and no request goes out.
     */
    public RecommendProductAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new RecommendProductAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer itemCount) {
                if (!isEmptyState) {
                    int temp = Integer.parseInt(pageIndex) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadData(false, String.valueOf(temp), "10");
                    } else if (temp <= Integer.parseInt(totalPage)) {
                        loadData(false, String.valueOf(temp), "10");
                    }
                }
            }
        };
    }

    /**
     * isRefreshing chooses replace (page 1 from start, refresh or retry) or append (load-more).
     * The pageIndex parameter shadows the field, which only onSucceed writes.
     */
    private void loadData(final boolean isRefreshing, String pageIndex, String pageSize) {
        if (isEmptyState) {
            showLoading(R.id.loading_lin, 1);
        }
        Map<String, String> params = new HashMap<>(3);
        params.put("accountId", UserSession.UserInfo.accountId);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        ApiRequests2.getRecommendProducts(this, params, new ResponseCallback<RecommendProductBean>() {
            @Override
            public void onSucceed(Context context, RecommendProductBean data) {
                RecommendProductBean dataBean = (RecommendProductBean) data;
                if (dataBean != null) {
                    RecommendProductActivity.this.pageIndex = dataBean.pageIndex;
                    totalPage = dataBean.totalPage;
                }
                // An empty response shows the error page only when the adapter has no rows; during
                // load-more the existing rows stay and isEmptyState is unchanged.
                if (dataBean == null || dataBean.recommendList == null || dataBean.recommendList.size() == 0) {
                    if (adapter != null) {
                        if (adapter.getCount() == 0) {
                            isEmptyState = true;
                            showError(R.id.loading_lin, retryClickListener, 1);
                        }
                    }
                } else {
                    isEmptyState = false;
                    if (isRefreshing) {
                        adapter.replaceAll(dataBean.recommendList);
                    } else {
                        adapter.appendList(dataBean.recommendList);
                    }
                }
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // Only code "10002" with no available network shows the no-network page; any other
                // code, or "10002" while online, shows the empty page.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(RecommendProductActivity.this)) {
                    showNoNetwork(R.id.loading_lin, retryClickListener, 1);
                } else {
                    showEmpty(R.id.loading_lin, retryClickListener, 1);
                }
            }

            @Override
            public void onError(Context context, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
            }

            @Override
            public void onFinished(Context context) {
                // Hides the overlay shown by initData or loadData.
                hideLoading();
            }
        });
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("RecommendProductActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("RecommendProductActivity");
        MobclickAgent.onResume(this);
    }
}

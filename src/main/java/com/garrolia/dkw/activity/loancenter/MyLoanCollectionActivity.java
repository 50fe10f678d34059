/*
 * Shows the loans saved by the account from UserManager as a paged list, with pull-to-refresh,
 * load-more at scroll end and per-item delete. onCreate runs initView to build the views
 * and adapter, then initData to fetch page "0", then initListener to hook delete
 * onto that adapter. Every fetch goes through loadCollectionPage, which stores the server's
 * currentPage and totalPage and sets the shared loading flag. The scroll-end listener reads those
 * values to decide whether to ask for another page. Empty results, failed requests and deleting
 * the last item all swap the list for a status page whose buttons go through clickListener.
 */
package com.garrolia.dkw.activity.loancenter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.core.util.CollectionUtils;
import com.garrolia.dkw.adapter.LoanCollectionAdapter;
import com.garrolia.dkw.entity.product.detail.CollectionListBean;
import com.garrolia.dkw.entity.product.detail.LoanDetailPreview;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventDefinitions.EventMessage;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.widget.ProgressDialogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe:我的收藏页
 */
public class MyLoanCollectionActivity extends BaseActivity {

    private ListView listView;
    private LoanCollectionAdapter adapter;
    /**
     * Page numbers are kept as the strings the server returns. currentPage starts at "1", and
     * totalPage stays null until a successful response, so onScrollEnd can page with no upper
     * bound until then.
     */
    private String currentPage="1", totalPage;
    private int pageNumber = 2;
    /**
     * True while a request from loadCollectionPage is in flight, and cleared in onFinished;
     * onScrollEnd sends nothing while it is set.
     */
    private boolean loading;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Must run before initListener, which dereferences the adapter created here; in the
        // other order it would throw NullPointerException.
        initView();
        initData();
        initListener();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * Asks for one page of ten collections. The page is sent as given, so callers pass "0" to
     * reload and currentPage + 1 to page forward.
     */
    private void loadCollectionPage(final boolean isRefresh, String page) {
        loading = true;
        Map<String, String> pageMap = new HashMap<>();
        pageMap.put("pageIndex", page);
        pageMap.put("pageSize", "10");
        pageMap.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.getCollectionList(MyLoanCollectionActivity.this, pageMap,  new ResponseCallback<CollectionListBean<LoanDetailPreview>>() {
            @Override
            public void onSucceed(Context context, CollectionListBean<LoanDetailPreview> collectionListBean) {
                if(collectionListBean != null){
                    // Stored first, so the next onScrollEnd counts from the page the server
                    // actually returned.
                    currentPage = collectionListBean.currentPage;
                    totalPage = collectionListBean.totalPage;
                    List<?> list = collectionListBean.list;
                    if(list != null && list.size() > 0){
                        boolean isShowFoot = isRefresh;
                        if (isRefresh) adapter.getItems().clear();
                        adapter.getItems().addAll(collectionListBean.list);
                        adapter.notifyDataSetChanged();
                    }else{
                        if (isRefresh && adapter != null) {
                            adapter.getItems().clear();
                            adapter.notifyDataSetChanged();
                        }
                        // The empty page replaces the list only when the adapter holds nothing, so
                        // an empty later page leaves earlier items on screen.
                        if(adapter != null && adapter.getCount()==0){
                            loading = true;
                            showErrorWithText(R.id.load, clickListener, 1, "收藏夹空空如也", true, "查看贷款大全");
                        }
                    }
                }else{
                    showErrorWithText(R.id.load, clickListener, 1, "收藏夹空空如也", true, "查看贷款大全");
                }
            }

            @Override
            public void onFinished(Context context) {
                loading = false;
                hideLoading();
            }

            @Override
            public void onError(Context context, String message) {

            }

            @Override
            public void onError(String code) {
                super.onError(code);
                // The no-network page is used only for code "10002" when NetworkUtil also reports
                // no connection; every other case shows the generic empty page.
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(MyLoanCollectionActivity.this)) {
                    showNoNetwork(R.id.load, clickListener, 1);
                } else {
                    showEmpty(R.id.load, clickListener, 1);
                }
            }
        });

    }
    /**
     * Items without a collection id are skipped. Otherwise the server delete runs and the row is
     * removed only after it succeeds.
     */
    private void initListener() {
        adapter.setDeleteListener(new LoanCollectionAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(final int pos) {
                final List<LoanDetailPreview> items = adapter.getItems();
                if(!TextUtils.isEmpty(items.get(pos).getCollectionId())){
                    ProgressDialogUtil.showProgress(MyLoanCollectionActivity.this, "正在加载中");
                    ApiRequests2.deleteCollection(MyLoanCollectionActivity.this, items.get(pos).getCollectionId(), new ResponseCallback<String>() {
                        @Override
                        public void onSucceed(Context context, String s) {
                            items.remove(pos);
                            adapter.notifyDataSetChanged();
                            ProgressDialogUtil.dismissProgress();
                            if(CollectionUtils.isNullOrEmpty(items)){
                                showErrorWithText(R.id.load, clickListener, 1, "收藏夹空空如也", true, "查看贷款大全");
                            }
                        }

                        @Override
                        public void onFinished(Context context) {
                            // The dialog is dismissed on success, on finish and on error, so it
                            // closes whichever way the request ends.
                            ProgressDialogUtil.dismissProgress();
                        }

                        @Override
                        public void onError(Context context, String message) {
                            ProgressDialogUtil.dismissProgress();
                        }
                    });
                }

            }
        });
    }
    /**
     * On the status pages, comon_loading_small_go posts EventMessage(2) and closes the screen, and
     * refresh_btn reloads from page "0".
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comon_loading_small_go:
                    EventBus.getDefault().post(new EventMessage(2));
                    finish();
                    break;
                case R.id.refresh_btn:
                    loadCollectionPage(true, "0");
                    break;
            }
        }
    };
    private void initView() {

        setTitleText("我的收藏");
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = findViewById(R.id.pullToRefreshListView);
        listView = findViewById(R.id.my_collection_list_view);
        OnRefreshListener refreshListener = createRefreshListener();
        refreshLayout.setOnRefreshListener(refreshListener);
        adapter = new LoanCollectionAdapter(this, listView, createLoadMoreListener());
        listView.setAdapter(adapter);
    }
    private void initData() {
        // The loading overlay stays up until loadCollectionPage's onFinished hides it.
        showLoading(R.id.loading_lin, 1);
        loadCollectionPage(true, "0");
    }
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Calls the layout's isRefreshing() and, when it returns true, finishRefresh(), then reloads from page
                // "0".
                if (refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
                loadCollectionPage(true, "0");
            }
        };
    }
    public LoanCollectionAdapter.OnLoadMoreListener createLoadMoreListener() {
        return new LoanCollectionAdapter.OnLoadMoreListener() {
            @Override
            public void onScrollEnd(Integer pos) {
                if (!loading) {
                    int i = Integer.parseInt(currentPage);
                    int totalPageNumber=i+1;
                    // Example: after currentPage "2" and totalPage "3", page "3" is requested.
                    // Once currentPage is "3", 4 exceeds 3 and nothing is sent. Both strings must
                    // be decimal integers, or Integer.parseInt throws NumberFormatException.
                    if (TextUtils.isEmpty(totalPage)) {
                        loadCollectionPage(false, totalPageNumber + "");
                    } else if (totalPageNumber<=Integer.parseInt(totalPage)) {
                        loadCollectionPage(false, (totalPageNumber) + "");
                    }
                }
            }
        };
    }

}

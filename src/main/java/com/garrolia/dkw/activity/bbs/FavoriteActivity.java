/*
 * Shows the current user's favorites list and lets the state of each item be toggled on the
 * server. onCreate sets up the title, refresh layout and BBSMessageAdapter, then loads the list
 * through initData, which calls loadData; the listener on the refresh layout and
 * the retry button reload it the same way. A state click sends updateFavoriteState, and the
 * adapter item changes only after the server returns data. The loading flag decides whether the
 * loading overlay is shown, and it is false only after a non-empty result.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.BBSMessageAdapter;
import com.garrolia.dkw.entity.BBSMessageBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 收藏列表界面
 */
public class FavoriteActivity extends BaseActivity {
    private ListView listView;
    private BBSMessageAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    private boolean editing = false;
    /**
     * Starts true so the first load shows the overlay; any error or empty result sets it back to
     * true.
     */
    private boolean loading = true;

    private void initView() {
        setTitleText(getResources().getString(R.string.favorite));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.community_list_view);
        // Registers the listener from createRefreshListener, which reloads the list.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        adapter = new BBSMessageAdapter(listView,this, 1, createLoadMoreListener());
        listView.setAdapter(adapter);
        adapter.setStateListener(new BBSMessageAdapter.StateClickListener() {
            @Override
            public void onStateClick(BBSMessageBean matchBean, String accountId) {
                if (TextUtils.isEmpty(matchBean.stateType)) return;
                // Clicks on items with an empty stateType do nothing; otherwise "1" becomes "2"
                // and any other value becomes "1", so "2" becomes "1".
                String stateType = TextUtils.equals("1", matchBean.stateType) ? "2" : "1";
                // The item's own accountId is sent, not the accountId argument of this listener.
                updateFavoriteState(FavoriteActivity.this, matchBean.accountId, stateType);
            }
        });
    }

    private void initData(){
        loadData();
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Checks the activity's refreshLayout field, not the refreshlayout parameter,
                // before the reload.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                initData();
            }
        };
    }

    /**
     * 加载收藏列表
     */
    private void loadData() {
        if (loading) {
            showLoading(R.id.loading, 0);
        }
        Map<String, String> paramMap = new HashMap<>();
        // The account id comes from UserManager, the same source updateFavoriteState uses for
        // loginaccountId.
        paramMap.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.getEnshrineList(this, paramMap, new ResponseCallback<List<BBSMessageBean>>() {
            public void onListLoaded(Context context, List<BBSMessageBean> beans) {
                // A null or empty list shows the empty page and leaves the adapter's messages
                // untouched; only a non-empty list replaces them.
                if (beans != null && beans.size() > 0) {
                    loading = false;
                    adapter.setMessages(beans);
                } else {
                    loading = true;
                    showEmpty(R.id.loading, retryListener, 0);
                }
            }

            @Override
            public void onError(Context context, String msg) {
            }

            @Override
            public void onError(String code) {
                super.onError(code);
                loading = true;
                // Code "10002" with no network shows the no-network page; any other code shows the
                // error page with retry.
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(FavoriteActivity.this)) {
                    showNoNetwork(R.id.loading, retryListener, 0);
                } else {
                    showError(R.id.loading, retryListener, 0);
                }
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }

            @Override
            public void onSucceed(Context context, List<BBSMessageBean> o) {
                onListLoaded(context, (List) o);
            }
        });
    }

    /**
     * Built as a field initializer, so the listener exists before onCreate's first load can pass
     * it to an error page; only clicks on refresh_btn reload.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                // 刷新
                initData();
            }
        }
    };

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * 提交状态切换，成功后更新列表项
     */
    public void updateFavoriteState(Context context, final String accountId, final String stateType) {
        Map<String, String> paramMap = new HashMap<>();
        // loginaccountId is the signed-in user and accountId is the item's account; clickPosition
        // is a fixed label.
        paramMap.put("loginaccountId", UserManager.getInstance().getAccountId());
        paramMap.put("accountId", accountId);
        paramMap.put("stateType", stateType);
        paramMap.put("clickPosition", "我的收藏");

        ApiRequests2.getUpdateOrCancelList(context, paramMap, new ResponseCallback<JSONObject>() {
            public void handleUpdateResult(Context context, JSONObject data) {
                // The adapter is updated only when the server returns non-null data, so a failed
                // call leaves the item's shown state as it was.
                if (data != null) {
                    adapter.updateState(accountId, stateType);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, JSONObject o) {
                handleUpdateResult(context, (JSONObject) o);
            }
        });
    }

    public BBSMessageAdapter.LoadMoreListener createLoadMoreListener() {
        return new BBSMessageAdapter.LoadMoreListener() {

            @Override
            public void onLoadMore(Integer page) {
                if (editing) return;
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the refresh layout and the
        // list view.
        setContentView(R.layout.fragment_issue_favorite);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("FavoriteActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FavoriteActivity");
        MobclickAgent.onResume(this);
    }
}

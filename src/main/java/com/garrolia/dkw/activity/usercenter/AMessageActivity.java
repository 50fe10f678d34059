/*
 * Shows the user's message list in a ListView with a header view, inside a SmartRefreshLayout, and
 * reloads it on pull or on a retry tap. onCreate sets up the toolbar, views and adapter first,
 * then shows the loading state, calls ApiRequests2.updateMessageStatus and fetches the list with
 * getMsgList, both with "3". The fetch callback fills the adapter or swaps the R.id.loading area
 * to an error, no-network or empty state, each wired to refreshClickListener for retry. The
 * loading flag is shared by refresh and the callback's onFinished so pulls cannot start
 * overlapping fetches.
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
import com.garrolia.dkw.adapter.AMessageAdapter;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AMessageActivity extends BaseActivity {

    private AMessageAdapter adapter;

    private ListView listView;

    private SmartRefreshLayout refreshLayout;

    /**
     * True while a pull-triggered fetch is running; set in refresh and cleared in the callback's
     * onFinished.
     */
    private boolean loading = false;

    /**
     * Passed to every loading and state call; nothing in this class changes it, so it is always 1.
     */
    private int page = 1;

    private void initView() {
        setTitleText(getResources().getString(R.string.message_activity));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        View headerView = LayoutInflater.from(this).inflate(R.layout.head_view, null);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);

        // Hands the callback from createRefreshListener to refreshLayout; that callback reads the
        // refreshLayout field later, so the field must already be assigned.
        refreshLayout.setOnRefreshListener(createRefreshListener());

        adapter = new AMessageAdapter(this, listView);
        // The header is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    private void initData() {
        // Shows the loading state before both requests go out; the fetch callback's onFinished
        // hides it again.
        showLoading(R.id.loading, page);
        updateMessageStatus();
        loadData();
    }

    private void updateMessageStatus() {
        ApiRequests2.updateMessageStatus(this, "3");
    }

    private void loadData() {
        ApiRequests2.getMsgList(this, "3", new ResponseCallback<List<MsgListBean>>() {

            public void handleMessages(Context context, List<MsgListBean> massages) {
                // A non-empty list replaces the adapter's contents, an empty list shows the empty
                // state, and a null list changes nothing here.
                if (null != massages && massages.size() > 0) {
                    adapter.replaceMessages(massages);
                } else if (null != massages && 0 == massages.size()) {
                    showEmpty(R.id.loading, refreshClickListener, page);
                }
            }

            @Override
            public void onFinished(Context context) {
                // Clearing the flag lets the next pull start a new fetch through refresh.
                loading = false;
                hideLoading();
            }

            @Override
            public void onSucceed(Context context, List<MsgListBean> data) {
                // The cast only checks that data is a List; a different type throws
                // ClassCastException here.
                handleMessages(context, (List<MsgListBean>) data);
            }

            @Override
            public void onError(Context context, String error) {}

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // Only code "10002" while the device has no connection shows the no-network state;
                // any other code, or "10002" while connected, shows the error state.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkConnected(AMessageActivity.this)) {
                    showNoNetwork(R.id.loading, refreshClickListener, page);
                } else {
                    showError(R.id.loading, refreshClickListener, page);
                }
            }
        });
    }

    /**
     * Pull-to-refresh listener that reloads the message list.
     */
    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshLayout.isRefreshing())
                    refreshLayout.finishRefresh();
                refresh();
            }
        };

    }

    /**
     * Loading data.
     */
    private void refresh() {
        // Drops pulls that arrive while a fetch is still running.
        if (!loading) {
            loading = true;
            loadData();
        }
    }

    View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the state view's refresh button reacts; it shows the loading state again and
            // refetches directly.
            if (v.getId() == R.id.refresh_btn) {
                showLoading(R.id.loading, page);
                loadData();
            }
        }
    };

    @Override
    protected void applyStatusBarColor() {
        // Uses the same color as the toolbar background set in initView.
        StatusBarUtil.setStatusBarColor(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The adapter must exist before the fetch starts, because the fetch callback writes into
        // it.
        initView();
        initData();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Umeng page tracking; the page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("AMessageActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("AMessageActivity");
        MobclickAgent.onResume(this);
    }
}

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
import com.garrolia.dkw.adapter.MessageAdapter;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

public class MessageActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private MessageAdapter adapter;
    private boolean loadingMore = false;
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initData();
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.message_system));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);

        View headView = LayoutInflater.from(MessageActivity.this).inflate(R.layout.head_view, null);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        adapter = new MessageAdapter(this, listView);
        listView.addHeaderView(headView);
        listView.setAdapter(adapter);
    }

    private void initData() {
        showLoading(R.id.loading, page);
        updateMessageStatus();
        loadData();
    }

    private void updateMessageStatus() {
        ApiRequests2.updateMessageStatus(this, "2");
    }

    private void loadData() {
        ApiRequests2.getMsgList(this, "2", new ResponseCallback<List<MsgListBean>>() {
            @Override
            public void onSucceed(Context context, List<MsgListBean> object) {
                onListLoaded(context, (List<MsgListBean>) object);
            }

            public void onListLoaded(Context context, List<MsgListBean> list) {
                if (list != null && list.size() > 0) {
                    adapter.setItems(list);
                } else if (list != null && list.size() == 0) {
                    showEmpty(R.id.loading, retryListener, page);
                }
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                if (error.equals("10002") && !NetworkUtil.isNetworkConnected(MessageActivity.this)) {
                    showNoNetwork(R.id.loading, retryListener, page);
                } else {
                    showError(R.id.loading, retryListener, page);
                }
            }

            @Override
            public void onError(Context context, String errMsg) {
            }

            @Override
            public void onFinished(Context context) {
                loadingMore = false;
                hideLoading();
            }
        });
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                if (MessageActivity.this.refreshLayout.isRefreshing()) {
                    MessageActivity.this.refreshLayout.finishRefresh();
                }
                refreshIfIdle();
            }
        };
    }

    private void refreshIfIdle() {
        if (!loadingMore) {
            loadingMore = true;
            loadData();
        }
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }


    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refresh_btn:
                    showLoading(R.id.loading, page);
                    loadData();
                    break;
                default:
                    break;
            }
        }
    };
}

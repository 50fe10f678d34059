/*
 * Lists payment messages in a pull-to-refresh RecyclerView and opens a bill's detail screen when a
 * tapped message carries a bill id. onCreate first builds the views and adapter, then sends
 * updateMessageStatus for type "4" and fetches the type "4" list. Only after that does it attach
 * the refresh and item-click listeners, which need refreshLayout and adapter to exist. Every fetch
 * replaces the whole list, and a failed fetch shows a page with a retry handler.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bookkeeping.BookProDetailActivity;
import com.garrolia.dkw.adapter.recycler.BaseAdapter;
import com.garrolia.dkw.adapter.recycler.PayMsgAdapter;
import com.garrolia.dkw.entity.MsgListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class PayMessageActivity extends BaseActivity {

    private PayMsgAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Created once in initView and given to the adapter. Later fetches clear and refill
     * this same list instead of reassigning it.
     */
    private List<MsgListBean> msgList;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_message);

        // Order matters: initView creates refreshLayout, recyclerView and the adapter that
        // the next two calls depend on.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        setTitleText(getResources().getString(R.string.message_pay));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pay_msg_pull);
        recyclerView = (RecyclerView) findViewById(R.id.pay_msg_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        msgList = new ArrayList<>();

        adapter=new PayMsgAdapter(this,msgList,R.layout.pay_msg_item);
        recyclerView.setAdapter(adapter);

    }

    private void initData() {
        updateMessageStatus();
        loadData();
    }

    private void updateMessageStatus() {
        // Sent with no callback, once per onCreate and before the list is fetched.
        ApiRequests2.updateMessageStatus(this, "4");
    }

    /**
     * The single reload path, reused by onCreate, the error retry and the refresh callback.
     */
    private void loadData() {
        ApiRequests2.getMsgList(this, "4", new ResponseCallback<List<MsgListBean>>() {
            public void showMessages(Context context, List<MsgListBean> response) {
                hideLoading();
                hideError();
                // Clearing first means a reload shows exactly the server's list, with no leftover
                // rows.
                msgList.clear();
                msgList.addAll(response);
                adapter.notifyDataSetChanged();
                // An empty result still clears the rows, then calls showEmpty on
                // R.id.pay_msg_loading with no click handler.
                if (msgList.size() == 0) {
                    showEmpty(R.id.pay_msg_loading, null, 1);
                }
            }

            @Override
            public void onError(Context context, String failMsg) {
                // On failure the old rows stay. The retry handler shows loading and calls
                // loadData again, and each further failure installs a fresh retry.
                showError(R.id.pay_msg_loading, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoading(R.id.pay_msg_loading, 1);
                        loadData();
                    }
                }, 1);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, List<MsgListBean> response) {
                showMessages(context, (List) response);
            }
        });
    }

    private void initListener() {
        // Whenever this callback fires it reloads through loadData. The isRefreshing() check and the
        // finishRefresh() call use the activity's refreshLayout field, not the parameter that shadows it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (PayMessageActivity.this.refreshLayout.isRefreshing()) {
                    PayMessageActivity.this.refreshLayout.finishRefresh();
                }
                loadData();
            }
        });
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                MsgListBean msgListBean=(MsgListBean) item;
                // Taps on messages without a billBaseId do nothing; otherwise the id goes to
                // BookProDetailActivity under the "billBaseId" extra.
                if(msgListBean.billBaseId!=null&&!TextUtils.isEmpty(msgListBean.billBaseId)){
                    Intent intent=new Intent(PayMessageActivity.this,BookProDetailActivity.class);
                    intent.putExtra("billBaseId",msgListBean.billBaseId);
                    startActivity(intent);
                }
            }
        });
    }
}

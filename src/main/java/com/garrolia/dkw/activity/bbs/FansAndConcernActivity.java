/*
 * Shows either the accounts the user follows or the user's fans, chosen by the int extra "from",
 * which is read into fromType. onCreate sets up the title, refresh layout and FansAdapter, then
 * loads the list once. The listener given to refreshLayout.a and the retry button each reload it
 * through initData, which calls loadData to send the request. The loading flag,
 * shared by these calls, decides whether the loading overlay is shown; it is false only after a
 * non-null result.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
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
import com.garrolia.dkw.adapter.FansAdapter;
import com.garrolia.dkw.entity.ConcernFansBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.push.PushHelper;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.UserSession;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝、关注列表
 */
public class FansAndConcernActivity extends BaseActivity {
    private ListView listView;
    private FansAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private int fromType;//1.我关注的人。2:关注我的人
    /**
     * Starts true so the first request shows the loading overlay.
     */
    private boolean loading = true;

    private void initView() {
        // Any fromType other than 1 gets the fans title.
        setTitleText(getResources().getString(fromType == 1 ? R.string.me_cencern : R.string.me_fans));
        setTitleColor(getResources().getColor(R.color.white));
        setToolbarBackground(R.color.color_top_bg);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.msg_list_view);

        // Registers the listener built by createRefreshListener on the refresh layout.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        // fromType is passed in, so it must be read from the intent before this runs.
        adapter = new FansAdapter(this, listView, fromType);
        listView.setAdapter(adapter);
    }

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // This checks the activity's refreshLayout field, not the refreshlayout parameter,
                // before reloading the list.
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                initData();
            }
        };
    }

    private void initData() {
        loadData();
    }

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarDrawable(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    /**
     * 获取关注列表
     */
    public void loadData() {
        // For example, after a successful load loading is false, so a reload shows no overlay;
        // after an error or a null result it is true again, and the next reload shows it.
        if (loading) {
            showLoading(R.id.loading, 1);
        }
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("accountId", UserSession.UserInfo.accountId);
        maps.put("flag", String.valueOf(fromType));//1.我关注的人。2:关注我的人
        ApiRequests2.getConcernFans(this, maps, new ResponseCallback<List<ConcernFansBean>>() {

            public void onFansLoaded(Context context, List<ConcernFansBean> mFansList) {
                // A non-null list, even an empty one, replaces the adapter's fans; only null shows
                // the error page with the retry button.
                if (mFansList != null) {
                    loading = false;
                    adapter.setFans(mFansList);
                } else {
                    loading = true;
                    showError(R.id.loading, retryListener, 1);
                }

            }

            @Override
            public void onError(Context context, String msg) {
                ToastUtil.showPrimary(msg);
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }

            @Override
            public void onError(String code) {
                // Error code "10002" with no network available shows the no-network page; every
                // other code shows the empty page, and both offer retry.
                super.onError(code);
                loading = true;
                if (code.equals("10002") && !NetworkUtil.isNetworkAvailable(FansAndConcernActivity.this)) {
                    showNoNetwork(R.id.loading, retryListener, 1);
                } else {
                    showEmpty(R.id.loading, retryListener, 1);
                }
            }

            @Override
            public void onSucceed(Context context, List<ConcernFansBean> o) {
                onFansLoaded(context, (List) o);
            }
        });

    }

    /**
     * Built as a field initializer, so it exists before onCreate's first load can pass it to an
     * error page; clicks on views other than refresh_btn are ignored.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                initData();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_message);
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 1);
        initView();
        initData();

        // Push click feedback is reported only when both the task id and the message id are
        // present and non-empty; any exception here is caught and ignored, so the screen still
        // opens.
        try {
            if (intent != null) {
                if (intent.hasExtra("extra_task_id") && intent.hasExtra("extra_message_id")) {
                    String dwEventId = intent.getStringExtra("extra_task_id");
                    String dwMsgId = intent.getStringExtra("extra_message_id");
                    String dwMsgTitle = intent.getStringExtra("title");
                    String dwMsgDetail = intent.getStringExtra("PushDetail");
                    String dwTargetParam = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(dwEventId) && !TextUtils.isEmpty(dwMsgId)) {
                        PushHelper.getInstance().reportClickFeedback(this, dwEventId, dwMsgId, "", "2", dwTargetParam, dwMsgTitle, dwMsgDetail);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume.
        MobclickAgent.onPageEnd("FansAndConcernActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FansAndConcernActivity");
        MobclickAgent.onResume(this);
    }
}

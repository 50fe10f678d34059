package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.adapter.StrategyAdapter;
import com.garrolia.dkw.adapter.StrategyTopAdapter;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.CommunityListResult;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.BbsEvent;
import com.garrolia.dkw.util.EventDefinitions.EventMessage;
import com.garrolia.dkw.views.PagerFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Community list screen: a paged article list with two header views, a pinned-article block
 * (topView) and an unread-message tip (messageTipView), kept in that order above the list rows.
 */
public class StrategyFragment extends PagerFragment {
    LinearLayout rootLayout;
    CircleImageView avatarView;
    TextView messageNumView;
    SmartRefreshLayout refreshLayout;
    private ListView communityListView;
    private LinearLayout messageLayout;
    private ListView topListView;
    private String currentPage = "1";
    private CommunityListResult communityResult;
    private String totalPage;
    private boolean noMoreData;
    private StrategyAdapter adapter;
    private StrategyTopAdapter topAdapter;
    private View topView;
    private View messageTipView;

    /**
     * 加载社区列表
     */
    private void loadCommunityList(final boolean refresh, String pageNum) {
        // The full-page loading state is shown only when the list is empty; later pages rely on
        // the refresh layout's own footer instead.
        if (adapter.getCount() == 0){
            showLoading(R.id.loading, 1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", pageNum);
        // Page size is fixed at 10; the load-more paging below counts pages, not rows.
        params.put("pageSize", "10");
        params.put("accountId", UserSession.UserInfo.accountId);
        ApiRequests2.queryArticleDoubleByMap(getActivity(), params, new ResponseCallback<CommunityListResult>() {
            @Override
            public void onSucceed(Context context, CommunityListResult data) {
                handleCommunityResult(context, (CommunityListResult) data);
            }

            public void handleCommunityResult(Context context, CommunityListResult result) {
                if (refreshLayout != null) {
                    // Both refresh and load-more indicators are finished on every reply, because
                    // the same callback serves pull-to-refresh and load-more.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                communityResult = result;
                if (result != null) {
                    // currentPage and totalPage come from the server and must stay numeric
                    // strings, since load-more parses them with Integer.parseInt.
                    currentPage = result.currentPage;
                    totalPage = result.totalPage;
                }

                if (result == null || result.list == null || result.list.size() == 0) {
                    // The empty page is shown only when nothing has been loaded yet; an empty
                    // reply while rows exist just stops load-more.
                    if(adapter!=null&&adapter.getCount()==0){
                        noMoreData = true;
                        showEmpty(R.id.loading, retryClickListener, 1);
                    }
                    if (!refresh&&refreshLayout!=null) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    noMoreData = false;
                    // A refresh replaces the rows, while load-more appends them to the rows
                    // already shown.
                    if (refresh) {
                        adapter.replace(result.list);
                    } else {
                        adapter.append2(result.list);
                    }
                }
            }

            @Override
            public void onError(String errorCode, String msg) {
                super.onError(errorCode);
                if (adapter.getCount() == 0) {
                    // The no-network page is chosen only when the error code is "10002" and the
                    // device reports no connection; other failures show the generic error page.
                    if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(getActivity())) {
                        showNoNetwork(R.id.loading, retryClickListener, 1);
                    } else {
                        showError(R.id.loading, retryClickListener, 1);
                    }
                } else {
                    // With rows already on screen, an error becomes a toast so the existing
                    // content stays visible.
                    ToastUtil.showPrimary(msg);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFinished(Context context) {
                hideLoading();
            }
        });
    }

    private void initTopView(View view) {
        rootLayout= (LinearLayout) view.findViewById(R.id.root);
        topListView = (ListView) view.findViewById(R.id.list_view);
        topListView.setDividerHeight(2);
        topAdapter = new StrategyTopAdapter();
        topListView.setAdapter(topAdapter);
    }

    private void initMessageView(View view) {
        messageLayout = (LinearLayout) view.findViewById(R.id.root_message);
        avatarView = (CircleImageView) view.findViewById(R.id.iv_icon);
        messageNumView = (TextView) view.findViewById(R.id.tv_message_num);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextViewUtils.openActivity(getActivity(), IssueActivity.class);
            }
        });
    }

    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Only the refresh button in the state page triggers a reload; other clicks routed
                // here are ignored.
                case R.id.refresh_btn:
                    showLoading(R.id.loading, 1);
                    reloadAll();
                    break;
            }
        }
    };

    /**
     * Reloads page 1 of the list, the pinned articles and the unread count together, which is what
     * pull-to-refresh and the retry button both need.
     */
    private void reloadAll() {
        loadCommunityList(true, "1");
        loadTopArticles();
        refreshBbs();
    }

    /**
     * 加载置顶文章
     */
    private void loadTopArticles() {
        Map<String, String> params = new HashMap<>();
        params.put("articleClassTitle", "1");
        params.put("accountId",UserSession.UserInfo.accountId);
        ApiRequests2.queryArticleDoubleSort(getActivity(), params, new ResponseCallback<CommunityListResult>() {
            @Override
            public void onSucceed(Context context, CommunityListResult data) {
                handleCommunityResult(context, (CommunityListResult) data);
            }

            public void handleCommunityResult(Context context, CommunityListResult result) {
                if (result != null && result.list != null && result.list.size() > 0) {
                    // Removing before adding keeps a single copy of topView, since adding the same
                    // header twice would duplicate it.
                    communityListView.removeHeaderView(topView);
                    communityListView.addHeaderView(topView);
                    // With two headers present, messageTipView is re-added so it sits after
                    // topView; with more than two, both are re-added in order to restore topView
                    // then messageTipView.
                    if (communityListView.getHeaderViewsCount() == 2) {
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(messageTipView);
                    } else if (communityListView.getHeaderViewsCount() > 2) {
                        communityListView.removeHeaderView(topView);
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(topView);
                        communityListView.addHeaderView(messageTipView);
                    }
                    rootLayout.setVisibility(View.VISIBLE);
                    // Rows are appended, not replaced, so each reload adds to the pinned rows
                    // already in topAdapter.
                    topAdapter.append2(result.list);
                    // The pinned ListView sits inside a list header and cannot scroll itself, so
                    // its height is stretched to fit all its rows.
                    TextViewUtils.setListViewHeightBasedOnChildren(topListView);
                } else {
                    communityListView.removeHeaderView(topView);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                topListView.removeHeaderView(topView);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }

    /**
     * 刷新消息数量
     */
    private void refreshBbs() {
        ApiRequests2.getUnreadSum(getContext(), UserSession.UserInfo.accountId, new ResponseCallback<BBS>() {

            @Override
            public void onSucceed(Context context, BBS data) {
                handleBbs(context, (BBS) data);
            }

            public void handleBbs(Context context, BBS bbs) {
                if (bbs != null) {
                    // An empty or "0" count hides the tip; any other value shows it as "N条新消息",
                    // for example "3条新消息".
                    if (TextUtils.isEmpty(bbs.countNum) || TextUtils.equals("0", bbs.countNum)) {
                        communityListView.removeHeaderView(messageTipView);
                    } else {
                        communityListView.removeHeaderView(messageTipView);
                        communityListView.addHeaderView(messageTipView);
                        messageNumView.setText(String.format("%s条新消息", bbs.countNum));
                    }
                    // The avatar is loaded whenever bbs is non-null, even when the tip is hidden.
                    ImageLoader.loadRoundedImage(bbs.userAvatar, avatarView, R.drawable.imgbg_defalut);
                } else {
                    communityListView.removeHeaderView(messageTipView);
                }
            }

            @Override
            public void onError(Context context, String msg) {
                communityListView.removeHeaderView(messageTipView);
            }

            @Override
            public void onFinished(Context context) {
            }
        });
    }
    private OnLoadMoreListener createLoadMoreListener(){
        return new OnLoadMoreListener() {//加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more stops once noMoreData is set. The next page is currentPage + 1, so on
                // page 2 of 5 it requests page 3.
                if(!noMoreData){
                    int nextPage=Integer.parseInt(currentPage) + 1;
                    // While totalPage is unknown, the next page is still requested so that a later
                    // reply can fill totalPage in.
                    if (TextUtils.isEmpty(totalPage)) {//totalPage==null尝试主动获取totalPage直到有值
                        loadCommunityList(false, nextPage+"");
                    } else if(nextPage<=Integer.parseInt(totalPage)){
                        loadCommunityList(false, nextPage+"");
                    }else {
                        // Past the last page, load-more is finished and switched off for the
                        // layout.
                        if (refreshLayout!=null){
                            refreshLayout.finishLoadMore();
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        };
    }
    private OnRefreshListener createRefreshListener() {
       return new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore();
                    // Pull-to-refresh turns load-more back on, since reaching the last page had
                    // turned it off.
                    refreshLayout.setEnableLoadMore(true);
                }
                if (refreshlayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                reloadAll();
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue_favorite;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        LinearLayout tool= view.findViewById(R.id.layout_toolBar);
        tool.setVisibility(View.GONE);
        refreshLayout = view.findViewById(R.id.pullToRefreshListView);
        communityListView = (ListView) view.findViewById(R.id.community_list_view);
        // Registers the pull-to-refresh handler and then the load-more handler built above.
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());
        topView = LayoutInflater.from(getActivity()).inflate(R.layout.strategy_top, null);
        initTopView(topView);
        // The header order fixed here (topView, then messageTipView) is what the header-count
        // checks in loadTopArticles assume.
        communityListView.addHeaderView(topView);
        messageTipView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_message_tip, null);
        initMessageView(messageTipView);
        communityListView.addHeaderView(messageTipView);
        // The adapter is created here, and loadCommunityList calls adapter.getCount() without a
        // null check, so loads must only start after initViews.
        adapter = new StrategyAdapter();
        communityListView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the bus that initViews registered, so no event is delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A "REFRESH" action scrolls to the top and starts the refresh animation, which in turn runs
     * reloadAll through the pull-to-refresh handler.
     */
    public void onEventMainThread(EventMessage message) {
        if (message == null || TextUtils.isEmpty(message.getAction())) {
            return;
        }
        if (message.getAction().equals("REFRESH")) {
            communityListView.smoothScrollToPosition(0);
            refreshLayout.autoRefresh();
        }
        message.getAction().equals("onResume");
    }

    /**
     * Applies the same header rules as refreshBbs to an unread count pushed over the bus.
     */
    public void onEventMainThread(BbsEvent event) {
        BBS bbs = event.getBbs();
        if (bbs != null) {
            if (TextUtils.isEmpty(bbs.countNum) || TextUtils.equals("0", bbs.countNum)) {
                communityListView.removeHeaderView(messageTipView);
            } else {
                communityListView.removeHeaderView(messageTipView);
                communityListView.addHeaderView(messageTipView);
                messageNumView.setText(String.format("%s条新消息", bbs.countNum));
            }
            ImageLoader.loadRoundedImage(bbs.userAvatar, avatarView, R.drawable.imgbg_defalut);
        } else {
            communityListView.removeHeaderView(messageTipView);
        }
    }

    /**
     * First load when the page is attached: the list, the pinned articles and the unread count.
     */
    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        loadCommunityList(true, "1");
        loadTopArticles();
        refreshBbs();
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd("StrategyFragment");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("StrategyFragment");
        ClickTracker.trackClick(getContext(), "bbs_tab_onclickopening_raiders");
        // Every resume records a page-start event, a click event and a tracker entry with area
        // "3".
        TrackerEntity entity = TrackerUtil.createTrackerEntity(getContext(),"xulu://shequ.guanjia.com");
        entity.areaId ="3";
        TrackerUtil.saveTracker(getContext(),entity);
    }
}

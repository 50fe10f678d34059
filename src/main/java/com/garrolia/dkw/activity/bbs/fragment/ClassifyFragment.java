package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.views.toast.ToastUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.PublishActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.adapter.CardPagerAdapter;
import com.garrolia.dkw.adapter.ClassifyAdapter;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.FirstProduct;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.https.ResultCode;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.LogUtil2;
import com.garrolia.dkw.util.NetworkUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.views.PagerFragment;
import com.garrolia.dkw.widget.ContentViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyFragment extends PagerFragment {
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.refresh_btn) {
                loadPosts(true, "1");
                loadHotCards("1");
                refreshBbs();
            }
        }
    };
    private String currentPage = "1";
    private List<PostListBean.DataBean> dataList;
    private String lastCreateTime;
    private String totalPage;
    private boolean noMoreData;
    /********************控件集合************************/
    private View rootView2;
    private ContentViewPager viewPager;
    private ImageView bannerImage;

    public PostListBean.DKCSBean banner;
    /*****************布局集合***************************/
    private LinearLayout rootLayout;
    private View headerView;

    private CircleImageView avatarImage;
    private TextView messageCountText;

    private ImageView publishButton;
    private ClassifyAdapter adapter;
    private boolean hasLoaded;
    private LinearLayout messageLayout;
    private SmartRefreshLayout refreshLayout;
    public static boolean sPendingRefresh;
    protected boolean isUserVisible;
    private CardPagerAdapter<PostListBean.DataBean> cardAdapter;
    private ListView listView;
    public String orderMode;
    private View bottomLine;
    private View messageTipView;
    private int screenWidth;

    private OnRefreshListener createRefreshListener() {
        return new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (ClassifyFragment.this.refreshLayout != null) {
                    ClassifyFragment.this.refreshLayout.finishLoadMore();
                    ClassifyFragment.this.refreshLayout.setEnableLoadMore(true);
                }
                if (refreshlayout.isRefreshing()) {
                    ClassifyFragment.this.refreshLayout.finishRefresh();
                }
                ClassifyFragment.this.loadPosts(true, "1");
                ClassifyFragment.this.loadHotCards("1");
                refreshBbs();
            }
        };
    }

    private OnLoadMoreListener createLoadMoreListener() {
        return new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!noMoreData) {
                    int page = Integer.parseInt(currentPage) + 1;
                    if (TextUtils.isEmpty(totalPage)) {
                        loadPosts(false, page + "");
                    } else if (page <= Integer.parseInt(totalPage)) {
                        loadPosts(false, page + "");
                    } else {
                        if (ClassifyFragment.this.refreshLayout != null) {
                            ClassifyFragment.this.refreshLayout.finishLoadMore();
                            ClassifyFragment.this.refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        };
    }

    private void refreshBbs() {
        ApiRequests2.getUnreadSum(getContext(), UserSession.UserInfo.accountId, new ResponseCallback<BBS>() {
            @Override
            public void onSucceed(Context ctx, BBS bbs) {
                if (bbs != null) {
                    if (TextUtils.isEmpty(bbs.countNum) || TextUtils.equals("0", bbs.countNum)) {
                        listView.removeHeaderView(messageTipView);
                    } else {
                        listView.removeHeaderView(messageTipView);
                        listView.addHeaderView(messageTipView);
                        messageCountText.setText(String.format("%s条新消息", bbs.countNum));
                    }
                    ImageLoader.loadAvatar(bbs.userAvatar, avatarImage, R.drawable.imgbg_defalut);
                } else {
                    listView.removeHeaderView(messageTipView);
                }
            }

            @Override
            public void onError(Context ctx, String errorMsg) {
                listView.removeHeaderView(messageTipView);
            }

            @Override
            public void onFinished(Context ctx) {
            }
        });
    }

    @Override
    protected void initViews(View rootView) {
        rootView2 = rootView;
        initViews();
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        if (hasLoaded) {
            return;
        }
        refreshAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_issue_favorite;
    }

    @Override
    protected void onVisible() {
        if (!TextUtils.isEmpty(orderMode)) {
            if ("1".equals(orderMode)) {
                Analytics.ClickTracker.trackEvent(getContext(), "home_bbs_hot");
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderMode = getArguments().getString("orderMode");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventDefinitions.EventMessage eventMsg) {
        if (eventMsg == null || TextUtils.isEmpty(eventMsg.getMessage())) {
            return;
        }
        if (eventMsg.getMessage().equals("REFRESH") && isUserVisible) {
            if (listView != null)
                listView.smoothScrollToPosition(0);

            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
        }
        if (eventMsg.getMessage().equals("onResume")) {

        }
        if (eventMsg.getMessage().equals("sendPost")) {
            loadPosts(true, "1");
        }
        if (eventMsg.getMessage().equals("TO_REFRESH_EMPTY_BBS")) {
            if (adapter.getCount() == 0) {
                loadPosts(true, "1");
            }
        }
        if ("OtherUserActivity".equals(eventMsg.getSource())) {
            String atention = eventMsg.getMessage();
            String accountId = eventMsg.getExtra();
            if (dataList == null || dataList.size() == 0)
                return;
            adapter.setAttentionByAccount(accountId, atention);
        }
        if ("praise".equals(eventMsg.getSource())) {
            String atention = eventMsg.getMessage();
            String accountId = eventMsg.getExtra();
            if (dataList == null || dataList.size() == 0)
                return;
            String isHaveThumbUp;

            if (TextUtils.isEmpty(atention) || atention.equals("1")) {
                isHaveThumbUp = "2";
            } else {
                isHaveThumbUp = "1";
            }
            adapter.updateThumbUp(accountId, isHaveThumbUp);
        }
    }

    public void onEventMainThread(EventDefinitions.BbsEvent msgEvent) {
        BBS bbs = msgEvent.getBbs();

        if (bbs != null) {
            if (TextUtils.isEmpty(bbs.countNum) || TextUtils.equals("0", bbs.countNum)) {
                listView.removeHeaderView(messageTipView);
            } else {
                listView.removeHeaderView(messageTipView);
                listView.addHeaderView(messageTipView);
                messageCountText.setText(String.format("%s条新消息", bbs.countNum));
            }
            ImageLoader.loadAvatar(bbs.userAvatar, avatarImage, R.drawable.imgbg_defalut);
        } else {
            listView.removeHeaderView(messageTipView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ClassifyFragment");
        Analytics.ClickTracker.trackEvent(getContext(), "bbs_tab_onclickall");
        TrackerEntity mTrackerEntity = TrackerUtil.create(getContext(), "xulu://shequ.guanjia.com");
        mTrackerEntity.areaId = "3";
        TrackerUtil.send(getContext(), mTrackerEntity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisible();
        } else {
            isUserVisible = false;
        }
    }

    private void initViews() {
        screenWidth = ClickUtil.getScreenWidth(getActivity());
        LinearLayout idtoolbar = rootView2.findViewById(R.id.layout_toolBar);
        idtoolbar.setVisibility(View.GONE);
        refreshLayout = rootView2.findViewById(R.id.pullToRefreshListView);
        listView = rootView2.findViewById(R.id.community_list_view);
        /*************************下拉刷新页面控件初始化end*****************************/
        refreshLayout.setOnRefreshListener(createRefreshListener());
        refreshLayout.setOnLoadMoreListener(createLoadMoreListener());
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.classify_top, null);
        bindHeaderViews(headerView);
        listView.addHeaderView(headerView);
        messageTipView = LayoutInflater.from(getActivity()).inflate(R.layout.bbs_message_tip, null);
        bindMessageViews(messageTipView);
        listView.addHeaderView(messageTipView);
        bannerImage.setVisibility(View.GONE);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(UserManager.getInstance().getAccountId())) {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.Callback) null);
                    return;
                }
                Analytics.ClickTracker.trackEvent(getContext(), "community_confrontation_collection_banner");
                if (!TextUtils.isEmpty(orderMode) && "1".equals(orderMode)) {
                    SensorsEventTracker.trackBannerClick(2, banner.title, banner.url);
                } else {
                    SensorsEventTracker.trackBannerClick(1, banner.title, banner.url);

                }
                if (ClassifyFragment.this.banner.isProduct == 1) {
                    String bannerName = "社区banner-" + ClassifyFragment.this.banner.title;
                    SensorsEventTracker.trackProductClick(ClassifyFragment.this.banner.productName, "社区banner", bannerName);
                    LoanDetailActivity.start(v.getContext(), banner.productId, 0, banner.productName, banner.productImg, banner.url, "", "");
                } else {
                    if (!TextUtils.isEmpty(ClassifyFragment.this.banner.url)) {
                        AppUtils.openUrl(v.getContext(), ClassifyFragment.this.banner.url);
                    }
                }
            }
        });
        publishButton = rootView2.findViewById(R.id.fatieBtn);
        publishButton.setVisibility(View.VISIBLE);
        /**
         * 跳转到发帖页面
         */
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.Callback) null);
                    return;
                }
                TrackerEntity mTrackerEntity = TrackerUtil.create(getContext(), "xulu://shequ.guanjia.com");
                mTrackerEntity.areaId = "3";
                TrackerUtil.send(getContext(), mTrackerEntity);
                Analytics.ClickTracker.trackEvent(v.getContext(), "bbs_all_fragment_posted");
                Intent mIntent = new Intent(v.getContext(), PublishActivity.class);
                mIntent.putExtra("prefectureId", "");
                mIntent.putExtra("fromPage", "ClassifyFragment");
                v.getContext().startActivity(mIntent);
            }
        });

        /***********加载数据适配器start*****************/
        adapter = new ClassifyAdapter(getActivity());
        listView.setAdapter(adapter);
        adapter.setItemListener(new ClassifyAdapter.ItemActionListener() {
            @Override
            public void onItemAction(PostListBean.DataBean item) {

                if (item != null) {
                    toggleAttention(item);
                }
            }

            @Override
            public void onItemRemoved(PostListBean.DataBean item) {
                toggleCollect(item);
            }
        });
    }

    private void refreshAll() {
        loadPosts(true, "1");
        loadHotCards("1");
        refreshBbs();
    }

    private void loadPosts(final boolean refresh, final String page) {
        if (adapter.getCount() == 0)
            showLoading(R.id.loading, 1);
        if (refresh)
            lastCreateTime = "";
        Map<String, String> map = new HashMap<>();
        map.put("prefectureId", "");
        map.put("lastCreateTime", lastCreateTime);
        map.put("currentPage", page);
        map.put("pageSize", "20");
        map.put("accountId", UserManager.getInstance().getAccountId());
        if (!TextUtils.isEmpty(orderMode)) {
            map.put("orderMode", orderMode + "");
        }
        ApiRequests2.getPostList(getActivity(), map, new ResponseCallback<PostListBean>() {
            @Override
            public void onSucceed(Context ctx, PostListBean result) {

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                if (result != null) {
                    currentPage = result.currentPage;
                    totalPage = result.totalPage;
                }
                if (result != null && result.banner != null) {
                    banner = result.banner;
                    if (!TextUtils.isEmpty(banner.image)) {
                        bannerImage.setVisibility(View.VISIBLE);
                        ImageLoader.loadResizedImage(banner.image, bannerImage, R.drawable.imgbg_defalut);
                    } else {
                        bannerImage.setVisibility(View.GONE);
                    }
                } else {
                    bannerImage.setVisibility(View.GONE);
                }
                hasLoaded = true;
                if (result != null && result.list != null && result.list.size() != 0) {
                    noMoreData = false;

                    dataList = result.list;
                    LogUtil2.log("result.list==" + result.list);
                    if (refresh)
                        adapter.replaceItems(result.list);
                    else
                        adapter.appendItems(result.list);
                    lastCreateTime = result.lastCreateTime;
                    ClassifyFragment.this.loadFirstProducts(page);
                } else {
                    if (adapter != null && adapter.getCount() == 0) {
                        noMoreData = true;
                    }
                    //没有数据时显示空页面
                    if (adapter.getCount() == 0 && cardAdapter.getCount() == 0
                            && (banner == null || TextUtils.isEmpty(banner.image))) {
                        showEmpty(R.id.loading, retryClickListener, 1);
                    }
                }
            }

            @Override
            public void onError(Context ctx, String errorMsg) {

                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
                if (adapter != null && adapter.getCount() > 0) {
                    return;
                }
                if (errorMsg.equals("10002") && !NetworkUtil.isNetworkConnected(getActivity())) {
                    // 无网络
                    showNoNetwork(R.id.loading, retryClickListener, 0);
                } else {
                    showError(R.id.loading, retryClickListener, 0);
                }
            }

            @Override
            public void onFinished(Context ctx) {
                hideLoading();
            }
        });
    }

    private String favoriteState = "2";

    private void toggleCollect(final PostListBean.DataBean item) {//收藏
        if (!TextUtils.isEmpty(item.accountId) && !TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
            if (TextUtils.equals(item.accountId, UserSession.UserInfo.accountId)) {
                ToastUtil.showPrimary("不能收藏自己的帖子~");
                return;
            }
        }
        Analytics.ClickTracker.trackEvent(getContext(), "BBS_Postings_collection");
        TrackerEntity mTrackerEntity = TrackerUtil.create(getContext(), "xulu://shequ.guanjia.com");
        mTrackerEntity.areaId = "3";
        mTrackerEntity.pageId = item.articlePostId;
        mTrackerEntity.index = "6";
        TrackerUtil.send(getContext(), mTrackerEntity);

        if (TextUtils.isEmpty(UserSession.UserInfo.token)) {
            DialogHelper.navigateToLogin((Context) getActivity(), (ActivityCallbacks.Callback) null);
            return;
        }
        if (!TextUtils.isEmpty(favoriteState)) {
            String actionType = item.isEnshrine == 1 ? "2" : "1";
            requestCollect(actionType, item);
        }
    }

    // 收藏或取消收藏帖子
    private void requestCollect(final String action, final PostListBean.DataBean item) {
        ApiRequests2.collectArticle(getContext(), item.articlePostId, UserSession.UserInfo.accountId, action, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context ctx, JSONObject jsonObject) {
                if (jsonObject != null) {
                    if (TextUtils.equals("1", action)) {
                        ToastUtil.showPrimary("收藏成功");
                        favoriteState = "1";
                        item.isEnshrine = 1;
                    } else {
                        ToastUtil.showPrimary("已取消");
                        favoriteState = "2";
                        item.isEnshrine = 0;
                    }

                    adapter.syncAttention(item);
                }
            }

            @Override
            public void onError(Context ctx, String errorMsg) {
                ToastUtil.showPrimary(errorMsg);
            }

            @Override
            public void onFinished(Context ctx) {
            }
        });
    }

    // 将产品加入
    private void loadFirstProducts(final String page) {
        final int index = Integer.parseInt(page) - 1;
        ApiRequests2.getFirstOnlineProducts(getActivity(), "1", new ResponseCallback<List<FirstProduct>>() {
            @Override
            public void onSucceed(Context ctx, List<FirstProduct> list) {
                if (list != null)
                    if (list.size() > 0)
                        if (index < list.size()) {
                            list.get(index).resultIndex = index * 20 + 2;
                            adapter.insertProduct(list.get(index));
                        }
            }

            @Override
            public void onError(Context ctx, String errorMsg) {
                if (TextUtils.equals(ResultCode.NET_ERROR.msg, errorMsg)) {
                }
            }

            @Override
            public void onFinished(Context ctx) {

            }

        });
    }

    private void bindHeaderViews(View view) {//头布局  banner
        rootLayout = view.findViewById(R.id.root);
        bottomLine = view.findViewById(R.id.bottom_line);
        viewPager = view.findViewById(R.id.viewPager);
        bannerImage = view.findViewById(R.id.cuishouImageView);

        LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        layout.height = (int) (screenWidth * 0.256);
        bannerImage.setLayoutParams(layout);

        cardAdapter = new CardPagerAdapter<>(getActivity());
    }
    /********************触发关注动作************************/

    private void toggleAttention(final PostListBean.DataBean item) {//关注状态
        final String isAttention;
        if (TextUtils.isEmpty(item.isAttention) || !TextUtils.equals("1", item.isAttention)) {
            isAttention = "1";
        } else {
            isAttention = "2";
        }
        ApiRequests2.findUpdateOrCancelList(getContext(), item.accountId, UserSession.UserInfo.accountId, isAttention, "社区主页", new ResponseCallback<JSONObject>() {
            @Override
            public void onSucceed(Context ctx, JSONObject result) {
                if (result == null || !result.has("returnCode")) {
                    return;
                }
                String ret = null;
                try {
                    ret = result.getString("returnCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(ret)|| !TextUtils.equals("200",ret)) {
                    return;
                }
                ToastUtil.showPrimary(isAttention.equals("1") ? "关注成功" : "取消关注成功");
                item.isAttention = TextUtils.equals("1", item.isAttention) ? "2" : "1";

                adapter.syncAttention(item);
            }

            @Override
            public void onError(Context ctx, String errorMsg) {
            }

            @Override
            public void onFinished(Context ctx) {
            }
        });

    }

    private void loadHotCards(final String page) {//Banner
        Map<String, String> map = new HashMap<>();
        map.put("prefectureId", "");
        map.put("currentPage", page);
        map.put("pageSize", "10");
        map.put("isEssence", "3");
        map.put("accountId", UserManager.getInstance().getAccountId());
        ApiRequests2.getPostList(getActivity(), map, new ResponseCallback<PostListBean>() {
                    @Override
                    public void onSucceed(Context ctx, PostListBean result) {
                        if (result != null) {
                            rootLayout.setVisibility(View.VISIBLE);
                            if (result.list != null && result.list.size() > 0) {
                                bottomLine.setVisibility(View.VISIBLE);
                                viewPager.setAdapter(cardAdapter);
                                viewPager.setOffscreenPageLimit(3);
                                cardAdapter.clearAll();
                                for (PostListBean.DataBean item : result.list) {
                                    cardAdapter.addItem(item);
                                }
                            } else {
                                bottomLine.setVisibility(View.GONE);
                            }
                        } else {
                            listView.removeHeaderView(headerView);
                        }
                    }

                    @Override
                    public void onError(Context ctx, String errorMsg) {
                    }

                    @Override
                    public void onFinished(Context ctx) {
                    }
                }
        );
    }

    /************************消息Tip方法*************************/

    private void bindMessageViews(View view) {
        messageLayout = view.findViewById(R.id.root_message);
        avatarImage = view.findViewById(R.id.iv_icon);
        messageCountText = view.findViewById(R.id.tv_message_num);
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                TextViewUtils.start(getActivity(), IssueActivity.class);
            }
        });
    }
}

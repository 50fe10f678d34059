/*
 * Shows a forum user's profile page, with a header of counts and a follow button above a paged
 * list of that user's posts. onCreate reads the user type and an optional avatar, binds the views,
 * then shows a loading page and sends two requests: one for the profile header and one for page 1
 * of posts. The paging fields currentPage, totalPage and lastCreateTime are shared by
 * pull-to-refresh, load-more and the post callback. isLoading gates load-more. attentionState
 * holds the follow state, which the follow button flips locally before the server reply overwrites
 * it. The profile is fetched again on every onResume.
 */
package com.garrolia.dkw.activity.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.app.commonlibrary.views.ToastUtil;
import com.app.commonlibrary.views.circleimageview.CircleImageView;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.PostListAdapter;
import com.garrolia.dkw.entity.Analysts;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.PostListBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.EventMessage;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ImageLoader;
import com.garrolia.dkw.util.NetworkUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class OtherUserActivity extends BaseActivity implements View.OnClickListener {

    private TextView concernNumText, fansNumText;
    private ListView listView;
    /**
     * userType comes from the "user" extra: 2 means the signed-in account's own page, and 1 means
     * another user's page whose id is in the "accountId" extra. fromType is passed as "from" to
     * FansAndConcernActivity: 1 for the concern list, 2 for the fans list.
     */
    private int userType, fromType = 1;
    private CircleImageView avatarImage;
    private ImageView backButton, fillImage;
    private TextView nicknameText, postNumText;
    private LinearLayout userRootLayout, otherRootLayout;
    /**
     * True while a request is in flight; the onFinished of either request clears it. It is also
     * forced true when the post list stays empty, which stops load-more.
     */
    private boolean isLoading;
    /**
     * currentPage and totalPage are strings copied from each post-list response. lastCreateTime is
     * the strCreateTime of the last loaded post, sent as a cursor with the next page and reset to
     * empty on refresh.
     */
    private String currentPage = "1", totalPage, lastCreateTime;
    private PostListAdapter postAdapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * attentionState "1" shows 已关注 and any other non-empty value shows 关注. While it is empty,
     * clicking the follow button does nothing.
     */
    private String nickName, headIcon, attentionState;
    private TextView postLabelText, concernButton, fansLabelText;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBar(this, 0, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activitiy_other_user);
        Intent intent = getIntent();
        // The default of 2 means a missing extra opens the signed-in user's own page.
        userType = intent.getIntExtra("user", 2);
        if(intent.hasExtra("headIcon")){
            // The avatar from the intent is kept only until the profile response replaces it.
            headIcon = intent.getStringExtra("headIcon");
        }
        // Views must be bound first, because initData immediately sends requests whose
        // callbacks write into these fields.
        initView();
        initData();
    }

    /**
     * 初始化控件和列表
     */
    private void initView() {
        avatarImage = (CircleImageView) findViewById(R.id.iv_icon);
        backButton = (ImageView) findViewById(R.id.iv_back);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        postNumText = (TextView) findViewById(R.id.tv_post_num);
        fansNumText = (TextView) findViewById(R.id.tv_fans_num);
        otherRootLayout = (LinearLayout) findViewById(R.id.bbs_other_root);
        concernButton = (TextView) findViewById(R.id.textView_concern);
        postLabelText = (TextView) findViewById(R.id.tv_post);
        concernNumText = (TextView) findViewById(R.id.tv_concern);
        fansLabelText = (TextView) findViewById(R.id.tv_fans);
        userRootLayout = (LinearLayout) findViewById(R.id.bbs_user_root);
        fillImage = (ImageView) findViewById(R.id.iv_fill);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pullToRefreshListView);
        listView = (ListView) findViewById(R.id.other_list_view);
        refreshLayout.setOnRefreshListener(createRefreshListener());
        // The adapter is given the load-more listener so it can ask for the next page itself, plus
        // userType and the list view.
        postAdapter = new PostListAdapter(this, userType, listView, createLoadMoreListener());
        listView.setAdapter(postAdapter);
        backButton.setOnClickListener(this);
        concernNumText.setOnClickListener(this);
        fansLabelText.setOnClickListener(this);
        concernButton.setOnClickListener(this);
        // Runs after all views are bound, since it toggles the header layouts found above.
        switchHeaderLayout();
    }

    /**
     * 加载中页面
     */
    private void initData() {
        // The loading page covers R.id.loading_lin until hideLoading runs in onFinished of either
        // request.
        showLoading(R.id.loading_lin, 1);
        loadUserInfo();
        loadPosts(true, "1");
    }

    /**
     * 按用户类型切换头部布局
     */
    private void switchHeaderLayout(){
        // userType 1 shows the other-user header and hides fillImage. userType 2 shows the own
        // header and leaves fillImage alone. Any other value changes nothing.
        if (userType == 1) {
            userRootLayout.setVisibility(View.GONE);
            fillImage.setVisibility(View.GONE);
            otherRootLayout.setVisibility(View.VISIBLE);
        } else if (userType == 2) {
            userRootLayout.setVisibility(View.VISIBLE);
            otherRootLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新
     */
    private OnRefreshListener createRefreshListener(){
        return new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.finishRefresh();
                }
                // A pull refresh reloads the header and requests page 1 with isRefresh true, so
                // the adapter content is replaced rather than appended.
                loadUserInfo();
                loadPosts(true, "1");
            }
        };
    }

    /**
     * 加载更多
     */
    public PostListAdapter.OnLoadMoreListener createLoadMoreListener(){
        return new PostListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(Integer postCount) {
                // Example: currentPage "3" and totalPage "5" give newPage 4, and 4 < 6, so page 4
                // loads. With currentPage "5", 6 < 6 fails and nothing is requested.
                if (!isLoading) {
                    int newPage = Integer.parseInt(currentPage);
                    newPage += 1;
                    // With no totalPage yet, the next page is requested with no upper bound.
                    if (TextUtils.isEmpty(totalPage)) {
                        loadPosts(false, newPage + "");
                    } else if (newPage < Integer.parseInt(totalPage) + 1) {
                        loadPosts(false, newPage + "");
                    }
                }
            }
        };

    }

    /**
     * 获取用户主页信息
     */
    public void loadUserInfo(){
        // Id of the profile to show; the second argument to the request is always the signed-in
        // account. It stays empty if userType is neither 1 nor 2.
        String accountId = "";
        if (userType == 2) {
            accountId = UserManager.getInstance().getAccountId();
        } else if (userType == 1) {
            accountId = getIntent().getStringExtra("accountId");
        }
        ApiRequests2.getPersonalCommunityHome(this, accountId, UserManager.getInstance().getAccountId(), new ResponseCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean loginBean) {
                onUserInfoLoaded(context, (LoginBean) loginBean);
            }

            @Override
            public void onFinished(Context context) {
                // This request shares isLoading with the post list, so it finishing also clears
                // the flag.
                isLoading = false;
                hideLoading();
            }

            @Override
            public void onError(Context context, String errorMessage) {

            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                // Code "10002" with no network available shows the no-network page; any other code
                // shows the empty page. Both appear in loading_lin, with a retry that reloads the
                // posts.
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(OtherUserActivity.this)) {
                    showNoNetwork(R.id.loading_lin, retryClickListener,1);
                } else {
                    showEmpty(R.id.loading_lin, retryClickListener,1);
                }
            }

            public void onUserInfoLoaded(Context context, LoginBean loginBean) {
                if (loginBean != null) {
                    // On the own page the follow button is hidden, and the post, fans and concern
                    // counts go to the labels of the own header.
                    if (userType == 2) {
                        concernButton.setVisibility(View.GONE);
                        TextViewUtils.setTextOrHide(postLabelText, loginBean.postNum);
                        TextViewUtils.setTextOrHide(fansLabelText, loginBean.fsNum);
                        TextViewUtils.setTextOrHide(concernNumText, loginBean.attentionNum);
                    } else {
                        // On another user's page the follow button appears only when the server
                        // returned an isAttention value. Its icon and text follow the same "1"
                        // rule as attentionState.
                        if (!TextUtils.isEmpty(loginBean.isAttention)) {
                            attentionState = loginBean.isAttention;
                            concernButton.setVisibility(View.VISIBLE);
                            if (loginBean.isAttention.equals("1")) {
                                concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern), null, null, null);
                                concernButton.setText("已关注");
                            } else {
                                concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern_add), null, null, null);
                                concernButton.setText("关注");
                            }
                        }
                        TextViewUtils.setTextOrHide(postNumText, loginBean.postNum);
                        TextViewUtils.setTextOrHide(fansNumText, loginBean.fsNum);
                    }

                    // The nickname and avatar are cached in fields, and the avatar loads with
                    // itembg_defalut as its placeholder.
                    nickName = loginBean.nickName;
                    headIcon = loginBean.userAvatar;
                    TextViewUtils.setTextOrHide(nicknameText, loginBean.nickName);
                    ImageLoader.loadImage(avatarImage, loginBean.userAvatar, R.drawable.itembg_defalut);
                }
            }
        });
    }


    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only refresh_btn is handled, and it reloads page 1 of posts only, not the header.
            switch (v.getId()) {
                case R.id.refresh_btn:
                    loadPosts(true, "1");
                    break;
            }
        }
    };

    @Override

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Both count labels log a click event, then open FansAndConcernActivity; "from" is 1
            // for concern and 2 for fans.
            case R.id.tv_concern:
                fromType = 1;
                ClickTracker.trackEvent(this, "BBS_center_mine_follow");
                Intent intent = new Intent(this, FansAndConcernActivity.class);
                intent.putExtra("from", fromType);
                startActivity(intent);
                break;
            case R.id.tv_fans:
                fromType = 2;
                ClickTracker.trackEvent(this, "BBS_center_mine_fans");
                intent = new Intent(this, FansAndConcernActivity.class);
                intent.putExtra("from", fromType);
                startActivity(intent);
                break;
            case R.id.textView_concern:
                // Toggle example: "1" becomes "2", and any other non-empty value becomes "1". The
                // button is redrawn at once, and the new state is sent to the server, whose reply
                // sets the final state.
                if (!TextUtils.isEmpty(attentionState)) {
                    concernButton.setVisibility(View.VISIBLE);
                    if (TextUtils.equals("1", attentionState)) {
                        attentionState = "2";
                    } else {
                        attentionState = "1";
                    }
                    if (attentionState.equals("1")) {
                        concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern), null, null, null);
                        concernButton.setText("已关注");
                    } else {
                        concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern_add), null, null, null);
                        concernButton.setText("关注");
                    }
                    updateFollowState(attentionState);
                }
                break;
        }
    }

    /**
     * isRefresh true clears the cursor and replaces the list; false appends the page to what is
     * already loaded.
     */
    private void loadPosts(final boolean isRefresh, String page) {
        if (isRefresh) {
            lastCreateTime = "";
        }
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("prefectureId", "");
        params.put("lastCreateTime", lastCreateTime);
        params.put("currentPage", page);
        // Page size is fixed at 10 posts.
        params.put("pageSize", "10");
        // The own page sends the signed-in id as both accountId and miAccountId. Another user's
        // page sends only otherAccountId from the intent.
        if (userType == 2) {
            params.put("accountId", UserManager.getInstance().getAccountId());
            params.put("miAccountId", UserManager.getInstance().getAccountId());
        } else if (userType == 1) {
            params.put("otherAccountId", getIntent().getStringExtra("accountId"));
        }
        ApiRequests2.getPostList(this, params, new ResponseCallback<PostListBean>() {


            @Override
            public void onSucceed(Context context, PostListBean response) {
                onPostListLoaded(context, (PostListBean) response);
            }

            @Override
            public void onFinished(Context context) {
                isLoading = false;
                hideLoading();
            }

            @Override
            public void onError(Context context, String errorMessage) {

            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
                if (errorCode.equals("10002") && !NetworkUtil.isNetworkAvailable(OtherUserActivity.this)) {
                    showNoNetwork(R.id.load, retryClickListener,1);
                } else {
                    showEmpty(R.id.load, retryClickListener,1);
                }
            }

            public void onPostListLoaded(Context context, PostListBean response) {
                // Paging fields are updated even when the page comes back empty.
                currentPage = response.currentPage;
                totalPage = response.totalPage;
                if (response.list != null && response.list.size() > 0) {
                    if (isRefresh) {
                        postAdapter.setPosts(response.list);
                    } else {
                        postAdapter.append(response.list);
                    }
                    // The cursor for the next request is the creation time of the last post on
                    // this page.
                    lastCreateTime = response.list.get(response.list.size() - 1).strCreateTime;
                } else {
                    // An empty page on an empty adapter sets isLoading true, so load-more stays
                    // off, and shows the error page in R.id.load. Its retry calls loadPosts, which
                    // resets the flag.
                    if(postAdapter!=null && postAdapter.getCount() == 0){
                        isLoading = true;
                        showError(R.id.load, retryClickListener,1);
                    }
                }
            }
        });
    }

    private void updateFollowState(String type) {
        Map<String, String> params = new HashMap<>(3);
        // Sends the signed-in id from UserSession, the viewed account from the intent, the
        // requested state and a fixed click-position label.
        params.put("loginaccountId", UserSession.UserInfo.accountId);
        params.put("accountId", getIntent().getStringExtra("accountId"));
        params.put("stateType", type);
        params.put("clickPosition", "用户主页");
        ApiRequests2.followUser(OtherUserActivity.this, params, new ResponseCallback<Analysts>() {


            @Override
            public void onSucceed(Context context, Analysts response) {
                onAnalystsLoaded(context, (Analysts) response);
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onError(Context context, String errorMessage) {
                // A failed follow change only shows the server message as a toast.
                ToastUtil.showPrimary(errorMessage);
            }

            public void onAnalystsLoaded(Context context, Analysts analysts) {
                // A non-empty stateType from the server replaces attentionState and redraws the
                // button. It is then posted on the default EventBus with the source tag and the
                // viewed account id.
                if (!TextUtils.isEmpty(analysts.stateType)) {
                    attentionState = analysts.stateType;
                    if (analysts.stateType.equals("1")) {
                        concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern), null, null, null);
                        concernButton.setText("已关注");
                    } else {
                        concernButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.user_info_concern_add), null, null, null);
                        concernButton.setText("关注");
                    }
                    EventBus.getDefault().post(new EventMessage(analysts.stateType, "OtherUserActivity", getIntent().getStringExtra("accountId")));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        loadUserInfo();
        String tag = "OtherUserActivity";
        // These page-start and resume calls pair with onPageEnd and onPause in onPause, under the
        // same tag.
        MobclickAgent.onPageStart(tag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        String tag = "OtherUserActivity";
        MobclickAgent.onPageEnd(tag);
        MobclickAgent.onPause(this);
    }
}

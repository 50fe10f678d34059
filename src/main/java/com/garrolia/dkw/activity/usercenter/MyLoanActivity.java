/*
 * Shows the user's loan products in three swipeable tabs (applied, not browsed and not wanted),
 * each titled with a count. onCreate binds the views, registers for EventBus events and calls
 * initView. That method reads the starting tab and an optional LikeBean from the intent,
 * then hands off to initTabs, which sizes the tabs and builds the pager from those
 * counts. Later, matching events trigger refreshTabTitles, which queries the server and rewrites
 * the three tab titles in place. The toolbar's right icon opens the loan search screen.
 */
package com.garrolia.dkw.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.commonlibrary.base.BaseActivity;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.loancenter.LoanSearchActivity;
import com.garrolia.dkw.activity.usercenter.fragment.HaveLoanFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotApplyFragment;
import com.garrolia.dkw.activity.usercenter.fragment.NotBrowseFragment;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.LikeBean;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.EventDefinitions;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的贷款
 */

public class MyLoanActivity extends BaseActivity {
    /**
     * Counts passed in by the caller under the "bean" extra. It is null when the extra is absent,
     * and then all three tab counts stay "0".
     */
    private LikeBean likeBean;
    /**
     * Tab to show first, read from the "index" extra. It defaults to 0, the applied tab.
     */
    private int currentIndex;

    /**
     * The order of this list fixes the tab indices 0, 1 and 2 that refreshTabTitles later uses to
     * find each title view.
     */
    private List<PagerBean> pagerBeans = new ArrayList<>();
    private TabAdapter tabAdapter;

    private String loanCountText = "0", browseCountText = "0", passCountText = "0";

    @BindView(R.id.tab_layout)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPagerEx mViewPager;

    @Override
    protected void applyStatusBarColor() {
        StatusBarUtil.setStatusBarBackground(this, new ColorDrawable(getResources().getColor(R.color.color_top_bg)));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_loan);
        // Binding must happen before initView, which uses mTabLayout and mViewPager.
        ButterKnife.bind(this);

        // Paired with unregister in onDestroy, so events stop reaching this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        setToolbarBackground(R.color.color_top_bg);
        setTitleText("贷款产品");
        setTitleColor(getResources().getColor(R.color.white));
        setRightIcon(R.drawable.search);

        // Extras are read before initTabs runs, because that method builds the titles
        // from likeBean and selects currentIndex.
        Intent intent = getIntent();
        if (intent.hasExtra("index"))
            currentIndex = intent.getIntExtra("index", 0);
        if (intent.hasExtra("bean"))
            likeBean = (LikeBean) intent.getSerializableExtra("bean");

        initTabs();
    }

    private void initTabs() {
        mViewPager.setScrollable(true);

        // three tabs share the screen width
        float tabWidth = (int) (ClickUtil.px2dp(this, ClickUtil.getScreenWidth(this)) / 3f);

        // The width is truncated to a whole number before use. For example, if px2dp gives 361,
        // then 361 / 3 = 120.33 becomes 120, so each tab is 120 wide and the indicator is 60.
        mTabLayout.setTabWidth(tabWidth);
        mTabLayout.setIndicatorWidth((int) (tabWidth / 2.0f));

        // Each count falls back to "0" when it is null or empty, so the title reads "(0)" instead
        // of "(null)" or "()".
        if (likeBean != null) {
            loanCountText = !TextUtils.isEmpty(likeBean.loanCount) ? likeBean.loanCount : "0";
            browseCountText = !TextUtils.isEmpty(likeBean.nShowCount) ? likeBean.nShowCount : "0";
            passCountText = !TextUtils.isEmpty(likeBean.nPassCount) ? likeBean.nPassCount : "0";
        }
        pagerBeans.add(new PagerBean(String.format("已申请(%s)", loanCountText), new HaveLoanFragment()));
        pagerBeans.add(new PagerBean(String.format("未浏览(%s)", browseCountText), new NotBrowseFragment()));
        pagerBeans.add(new PagerBean(String.format("不想申请(%s)", passCountText), new NotApplyFragment()));

        tabAdapter = new TabAdapter(this, getSupportFragmentManager(), pagerBeans);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setViewPager(mViewPager);

        // Applied only after the adapter and tab strip are attached, so the initially shown tab
        // matches the "index" extra.
        mViewPager.setCurrentItem(currentIndex);
    }

    @OnClick(R.id.right_img)
    public void onViewClicked() {
        Intent search = new Intent(this, LoanSearchActivity.class);
        startActivity(search);
    }

    /**
     * Re-fetches the counts with queryType "1" for the logged-in account and writes them into the
     * existing tab titles; the pager and fragments are not rebuilt. onError and onFinished do
     * nothing, so a failed request leaves the current titles unchanged.
     */
    private void refreshTabTitles() {
        Map<String, String> params = new HashMap<>();
        params.put("queryType", "1");
        params.put("accountId", UserSession.userInfo.accountId);
        ApiRequests2.queryMyLoanProductLike(this, params, new ResponseCallback<LikeBean>() {
            public void updateTabTitles(Context context, LikeBean resp) {
                // Title views 0 to 2 follow the order in which pagerBeans was filled, and empty
                // counts again show as 0.
                if (null == resp) return;
                mTabLayout.getTitleView(0).setText(String.format("已申请(%s)", !TextUtils.isEmpty(resp.loanCount) ? resp.loanCount : "0"));
                mTabLayout.getTitleView(1).setText(String.format("未浏览(%s)", !TextUtils.isEmpty(resp.nShowCount) ? resp.nShowCount : "0"));
                mTabLayout.getTitleView(2).setText(String.format("不想申请(%s)", !TextUtils.isEmpty(resp.nPassCount) ? resp.nPassCount : "0"));
            }

            @Override
            public void onError(Context context, String failMsg) {
            }

            @Override
            public void onFinished(Context context) {
            }

            @Override
            public void onSucceed(Context context, LikeBean resp) {
                // The response is cast to LikeBean; a null result leaves the titles unchanged.
                updateTabTitles(context, (LikeBean) resp);
            }
        });
    }

    /**
     * EventBus delivers this on the main thread, so the title views can be updated directly. Only
     * the three listed event types refresh the counts; all others are ignored.
     */
    public void onEventMainThread(EventDefinitions.EventMessage eventMessage) {
        if(eventMessage ==null) return;
        switch (eventMessage.type){
            case 11111:
            case 22222:
            case 33333:
                refreshTabTitles(); // 更新标题
                break;
        }
    }
}

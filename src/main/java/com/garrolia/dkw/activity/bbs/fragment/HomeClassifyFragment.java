/*
 * Runs the community home screen. On first view creation it caches an inflated root, registers
 * with EventBus, sizes a spacer to the status bar height and sets up a two-page pager of
 * ClassifyFragment (orderMode "2" at index 0, "1" at index 1). Button taps and pager swipes both
 * go through selectTab, which keeps button colours, underline views and pager position in step.
 * The header icons open the user center (after a login check) or messages, with analytics reports.
 * BbsEvent posts update a message badge, and hide/show transitions measure visit length.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.ActivityCallbacks;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.bbs.OtherUserActivity;
import com.garrolia.dkw.entity.BBS;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.TextViewUtils;
import com.garrolia.dkw.util.TrackerUtil;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.util.ClickTracker;
import com.garrolia.dkw.util.BbsEvent;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/****
 * 社区首页
 */

public class HomeClassifyFragment extends CommonFragment implements View.OnClickListener {
    SlidingTabLayout tabLayout;
    ImageView bbsManCenterIcon;
    ImageView bbsMessageIcon;
    RelativeLayout tipLayout;
    ImageView closeTipIcon;
    TextView redHotText;
    View newView;
    View hotView;

    ViewPagerEx viewPager;
    private List<PagerBean> pagerBeans = new ArrayList<>();
    private Button communityButton;
    private Button guideButton;
    private View rootView;
    private long leaveTime;
    private long enterTime;

    /**
     * 查找控件并初始化
     */
    private void initView() {
        // initView runs only while rootView is null, so the fragment registers once. onDestroy
        // makes the matching unregister call.
        EventBus.getDefault().register(this);
        View view = rootView.findViewById(R.id.view);
        view.setVisibility(View.VISIBLE);
        int statusBarHeight = ClickUtil.getStatusBarHeight(getActivity());
        // The spacer spans the full screen width and is exactly as tall as the status bar, which
        // pushes the content below it.
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(UserSession.screenWidth, statusBarHeight);
        view.setLayoutParams(layoutParams);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        bbsManCenterIcon = rootView.findViewById(R.id.bbsManCenter);
        bbsMessageIcon = rootView.findViewById(R.id.bbsMessage);
        closeTipIcon = rootView.findViewById(R.id.iv_close_tip);
        tipLayout = rootView.findViewById(R.id.rl_tip);
        redHotText = rootView.findViewById(R.id.redHot);
        newView = rootView.findViewById(R.id.view_new);
        hotView = rootView.findViewById(R.id.view_hot);
        bbsManCenterIcon.setVisibility(View.VISIBLE);
        bbsMessageIcon.setVisibility(View.VISIBLE);
        bbsManCenterIcon.setOnClickListener(this);
        bbsMessageIcon.setOnClickListener(this);
        closeTipIcon.setOnClickListener(this);
        communityButton = rootView.findViewById(R.id.btn_jiaoliu);
        guideButton = rootView.findViewById(R.id.btn_gonglue);
        communityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsEventTracker.trackButtonClick("最新");
                selectTab(true);
            }
        });
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorsEventTracker.trackButtonClick("热门");
                selectTab(false);
            }
        });
        initViewPager();
        // The page-change listener is already attached, so moving from page 0 to 1 here fires
        // onPageSelected and then selectTab(false). As a result the hot button and its underline
        // start highlighted. The static flag is then cleared so onResume does not repeat the jump.
        viewPager.setCurrentItem(1);
        if (MainActivity.isStarted) {
            viewPager.setCurrentItem(1);
            MainActivity.isStarted = false;
        }
    }

    /**
     * 初始化页面
     */
    private void initViewPager() {
        viewPager.setScrollable(true);
        FragmenAdapter fragmenAdapter = new FragmenAdapter(getChildFragmentManager());
        viewPager.setAdapter(fragmenAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // selectTab calls setCurrentItem with the page that is already current. ViewPager
                // ignores that call, so this callback does not loop.
                switch (position) {
                    case 0:
                        selectTab(true);
                        break;
                    case 1:
                        selectTab(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * true shows page 0 (orderMode "2") and false shows page 1. The active button gets opaque
     * white and the other gets white at alpha 0x80, and only the active tab's underline view is
     * visible. This needs initView to have run, because every field it touches is bound there.
     */
    public void selectTab(boolean isLatest) {
        if (isLatest) {
            communityButton.setTextColor(Color.parseColor("#ffffff"));
            guideButton.setTextColor(Color.parseColor("#80ffffff"));
            viewPager.setCurrentItem(0, true);
            newView.setVisibility(View.VISIBLE);
            hotView.setVisibility(View.GONE);
        } else {
            guideButton.setTextColor(Color.parseColor("#ffffff"));
            communityButton.setTextColor(Color.parseColor("#80ffffff"));
            viewPager.setCurrentItem(1, true);
            newView.setVisibility(View.GONE);
            hotView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        //避免快速点击
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.bbsManCenter:
                //个人中心
                SensorsEventTracker.trackButtonClick("社区个人中心");
                // Without a token the user is sent to the login screen and the user center is
                // never opened. The message branch below does no such check.
                if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                    DialogHelper.navigateToLogin(getActivity(), (ActivityCallbacks.Callback) null);
                    return;
                }
                ClickTracker.trackClick(getContext(), "BBS_center_mine");
                // Both icon branches upload an entity built from the same URI with areaId "3".
                TrackerEntity quizentity = TrackerUtil.createEntity(getContext(), "xulu://shequ.guanjia.com");
                quizentity.areaId = "3";
                TrackerUtil.upload(getContext(), quizentity);
                Intent intent = new Intent(getActivity(), OtherUserActivity.class);
                intent.putExtra("user", 2);
                startActivity(intent);
                break;
            case R.id.bbsMessage:
                //消息
                SensorsEventTracker.trackEntrance("社区消息");
                SensorsEventTracker.trackButtonClick("消息");
                ClickTracker.trackClick(getActivity(), "BBS_info");
                TrackerEntity quizentity2 = TrackerUtil.createEntity(getContext(), "xulu://shequ.guanjia.com");
                quizentity2.areaId = "3";
                TrackerUtil.upload(getContext(), quizentity2);
                TextViewUtils.startActivity(getActivity(), IssueActivity.class);
                break;
            case R.id.iv_close_tip:
                // Nothing is persisted here, but the root view is cached, so the tip stays hidden
                // for as long as this fragment instance lives.
                tipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_bbs_message, null);
            //init data
            initView();
            // enterTime is set only at first creation. After that, onHiddenChanged resets it each
            // time the fragment is shown again.
            enterTime = System.currentTimeMillis();
        }
        return rootView;
    }

    /**
     * 更新消息红点数量
     *
     * @param event
     */
    public void onEventMainThread(BbsEvent event) {
        // Under EventBus's onEventMainThread naming rule this runs on the main thread, so the
        // badge view can be changed directly.
        BBS bbs = event.getBbs();
        // A null bbs, an empty count or exactly "0" hides the badge. Any other value goes to
        // Integer.parseInt, so it is expected to be a decimal integer string.
        if (bbs == null || TextUtils.isEmpty(bbs.countNum) || TextUtils.equals("0", bbs.countNum)) {
            redHotText.setVisibility(View.GONE);
        } else {
            adjustBadgeWidth(redHotText, Integer.parseInt(bbs.countNum));

            redHotText.setVisibility(View.VISIBLE);
            redHotText.setText(bbs.countNum);
        }
    }

    /**
     * Counts above 9 need two or more digits and get a 24dp badge; smaller counts get 16dp. For
     * example, "12" gives 24dp and "5" gives 16dp. The params are changed in place and then set
     * again so the view re-lays itself out.
     */
    private void adjustBadgeWidth(TextView badgeTextView, int count) {
        ViewGroup.LayoutParams badgeLayoutParams = badgeTextView.getLayoutParams();
        //增大宽度
        if (count > 9) {
            badgeLayoutParams.width = ClickUtil.dp2px(getContext(), 24f);
        } else {
            badgeLayoutParams.width = ClickUtil.dp2px(getContext(), 16f);
        }
        badgeTextView.setLayoutParams(badgeLayoutParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            leaveTime = System.currentTimeMillis();
            // Only visits longer than one second are reported, in whole seconds rounded down. For
            // example, 2500 ms is reported as 2. onHiddenChanged fires on hide and show
            // transactions, not on pause, so app backgrounding is not timed here.
            if (leaveTime - enterTime > 1000) {
                long useTime = (leaveTime - enterTime) / 1000;
                SensorsEventTracker.trackDuration("社区", useTime);
            }

        } else {// false 说明到前台
            enterTime = System.currentTimeMillis();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageStart in onResume uses the same page name, so the two calls pair up.
        MobclickAgent.onPageEnd("ClassifyActivity");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // MainActivity.isStarted is a static flag shared with other code. Clearing it here and in
        // initView means the jump to page 1 happens once per setting.
        if (MainActivity.isStarted) {
            viewPager.setCurrentItem(1);
            MainActivity.isStarted = false;
        }
        MobclickAgent.onPageStart("ClassifyActivity");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onDestroy() {
        // The view is cached across view destruction, so unregistering is tied to onDestroy,
        // matching the single register in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the child fragment manager has no fragment
     * tagged for that position. Only then are the instances built in the constructor handed out.
     */
    public class FragmenAdapter extends FragmentPagerAdapter {

        List<CommonFragment> fragments = new ArrayList<>();


        /**
         * The add order fixes the page positions that onPageSelected and selectTab rely on: index
         * 0 is orderMode "2" and index 1 is orderMode "1".
         */
        public FragmenAdapter(FragmentManager manager) {
            super(manager);
            CommonFragment fragment1 = new ClassifyFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putString("orderMode", "2");
            fragment1.setArguments(bundle1);

            CommonFragment fragment2 = new ClassifyFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putString("orderMode", "1");
            fragment2.setArguments(bundle2);

            fragments.add(fragment1);
            fragments.add(fragment2);
        }

        public CommonFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The list is filled only in the constructor, so the count is always 2.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }
}

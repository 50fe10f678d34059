/*
 * Builds a two-tab community container. On the first view creation it inflates a layout and binds
 * a sliding tab strip to a pager of two ClassifyFragment pages, which differ only in their
 * "orderMode" argument ("2" first, "1" second). The tab labels are the first two entries of a
 * string array. The root view is cached, so the pages are built once. onResume and onPause report
 * page start and end to the analytics agent, and onPause also writes a preference value.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.TabAdapter;
import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.util.ResourceUtils;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：社区
 */
public class CommunityContainerFragment extends CommonFragment implements View.OnClickListener {
    /**
     * Bound in initView, which runs only on the first onCreateView, so both fields stay
     * null until then.
     */
    SlidingTabLayout tabLayout;
    ViewPagerEx viewPager;

    // 标签的数据，文字 、fragment
    private List<PagerBean> pagerBeans = new ArrayList<>();
    private View rootView;

    /**
     * 查找控件
     */
    private void initView() {
        tabLayout = rootView.findViewById(R.id.tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        initViewPager();
    }

    /**
     * 初始化标签和页面
     */
    private void initViewPager() {
        viewPager.setScrollable(true);
        int screenWith = ClickUtil.getScreenWidth(getActivity());
        // px2dp converts the screen width, which is halved and truncated to a whole number. For
        // example, if px2dp returns 360.0, tabWidth is 180 and the indicator width at the next
        // line is 36.
        float tabWidth = (int) (ClickUtil.px2dp(getActivity(), screenWith) / 2.0F);
        tabLayout.setTabWidth(tabWidth);
        tabLayout.setIndicatorWidth((int) (tabWidth / 5));
        // 分别有两类数据，目前热帖、最新
        viewPager.setOffscreenPageLimit(2);
        // The array needs at least two entries, or reading tabs[1] below throws
        // ArrayIndexOutOfBoundsException.
        String[] tabs = ResourceUtils.getStringArray(R.array.community_arrays);
        // 最新 orderMode 2 ---- 热帖 orderMode 1
        CommonFragment fragment1 = new ClassifyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("orderMode", "2");
        fragment1.setArguments(bundle1);

        CommonFragment fragment2 = new ClassifyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putString("orderMode", "1");
        fragment2.setArguments(bundle2);
        // The order of the adds sets the page index: position 0 gets orderMode "2" and position 1
        // gets orderMode "1".
        pagerBeans.add(new PagerBean(tabs[0], fragment1));
        pagerBeans.add(new PagerBean(tabs[1], fragment2));
        // 绑定数据
        TabAdapter homeAdapter = new TabAdapter(getActivity(), getChildFragmentManager(), pagerBeans);
        viewPager.setAdapter(homeAdapter);
        tabLayout.setViewPager(viewPager);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        //避免快速点击
        if (ClickUtil.isFastClick()) {
            return;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so initView runs only once. Running it again
        // would append two more PagerBeans to the same list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.bbs_shequ_container_layout, null);
            //init data
            initView();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one passed to onPageStart in onResume, so the start and end
        // calls pair up.
        MobclickAgent.onPageEnd("CommunityContainerFragment");
        MobclickAgent.onPause(getActivity());
        // 记忆状态
        SpUtils.putString(getContext(), "bbsHot", "bbsHot");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CommunityContainerFragment");
        MobclickAgent.onResume(getActivity());
        if (TextUtils.isEmpty(SpUtils.getString(getContext(), "bbsHot", ""))) {

        }
    }
}

/*
 * Builds a tab screen of four guide categories. initView turns the fixed title array into
 * TopicFilter entries with ids "1" to "4", adds one tab per entry, and hands the same list to
 * GuideFragmentAdapter for a ViewPagerEx with swiping turned off. The tab layout is then linked to
 * the pager, and onResume reports a tracking event each time the screen returns.
 */
package com.garrolia.dkw.views.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.adapter.GuideFragmentAdapter;
import com.garrolia.dkw.entity.TopicFilter;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.views.ViewPagerEx;
import com.garrolia.dkw.views.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class HomeGuideFragment extends CommonFragment {
    private ViewPagerEx viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Position decides each tab's id: index i gets id i + 1, so the first title gets "1" and the
     * last "4".
     */
    public static String[] tabTitles = {"推荐", "贷款技巧", "用卡心得", "提额妙招",};
    List<TopicFilter> topicFilters = new ArrayList<>();
    private View rootView;
    public void initView() {
        viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setScrollable(false);
        // Each tab takes a quarter of the screen width in dp, so the four tabs fill it; if px2dp
        // gives 360 for the screen, each tab is 90 wide.
        int screenWidth = ClickUtil.getScreenWidth(getContext());
        float dp = ClickUtil.px2dp(getContext(), screenWidth);
        int minTabWidth = (int) (dp/4);


        tabLayout = rootView.findViewById(R.id.tablayout);
        tabLayout.setTabWidth(minTabWidth);
        // The indicator is as wide as the tab, since dividing by 1f leaves the value unchanged.
        tabLayout.setIndicatorWidth((int) (minTabWidth/1f));
        // Keeps up to two pages on each side of the current one alive, so their fragments are not
        // rebuilt on nearby tab switches.
        viewPager.setOffscreenPageLimit(2);

        for (int i = 0; i < tabTitles.length; i++) {
            TopicFilter topicFilter = new TopicFilter();
            topicFilter.title = tabTitles[i];
            topicFilter.id = (i + 1) + "";
            topicFilters.add(topicFilter);
        }

        if (topicFilters != null && topicFilters.size() > 0) {
            for (TopicFilter topicFilter: topicFilters) {
                tabLayout.addTab(topicFilter.title);
            }
        }
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        GuideFragmentAdapter mPagerAdapter = new GuideFragmentAdapter(getChildFragmentManager(), topicFilters);
        viewPager.setAdapter(mPagerAdapter);
        // Called after the adapter is set so the tab layout can bind to the pager's pages.
        tabLayout.setViewPager(viewPager);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view means the tabs are added only once. Running initView again
        // would append a duplicate set of filters and tabs.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home_guide_layout, null);
            initView();
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, not only the first display.
        Analytics.ClickTracker.track(getContext());
    }
}

/*
 * Builds a three-tab screen. onCreateView inflates the layout, finds the tab bar and top spacer,
 * sizes the spacer to the status bar height, and creates one child fragment per tab. It then hands
 * the tab entries and fragments to the tab bar along with the content container id. titles, the
 * two icon arrays and fragmentClassNames are parallel arrays indexed by tab, and the tab and
 * fragment lists are cleared before each rebuild.
 */
package com.garrolia.dkw.activity.bbs.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.commonlibrary.base.CommonFragment;
import com.app.commonlibrary.utils.StatusBarUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.tablayout.CommonTabLayout;
import com.garrolia.dkw.views.tablayout.entity.DefaultTabEntity;
import com.garrolia.dkw.views.tablayout.entity.TabEntity;

import java.util.ArrayList;

public class BlueExamineFragment extends CommonFragment {
    View rootView;
    CommonTabLayout tabLayout;
    private ArrayList<TabEntity> tabEntities = new ArrayList<TabEntity>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = {"首页", "订单", "我的"};
    @BindView(R.id.blue_examine_view)
    View mTopView;
    private int[] normalIcons = {R.mipmap.new_ic_blue_home_normal,R.mipmap.new_ic_blue_order_normal,R.mipmap.new_ic_blue_mine_normal};
    private int[] selectedIcons = {R.mipmap.new_ic_blue_home_select,R.mipmap.new_ic_blue_order_select,R.mipmap.new_ic_blue_mine_select};

    /**
     * Entry i is the class instantiated for tab i. titles.length drives the loops, so every
     * parallel array needs at least that many entries or indexing throws.
     */
    private String[] fragmentClassNames = {
            CreditFragment.class.getName(),
            BlueOrderFragement.class.getName(),
            BlueMineFragement.class.getName()
    };


    private void initViews() {
        tabLayout  = (CommonTabLayout) rootView.findViewById(R.id.blue_examine_ctl_tab);
        mTopView = rootView.findViewById(R.id.blue_examine_view);
    }

    private void initData() {
        mTopView.setVisibility(View.VISIBLE);
        int topHeight = StatusBarUtil.getStatusBarHeight(getActivity());
        // The spacer gets full screen width and status-bar height. The LinearLayout params assume
        // the spacer's parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UserSession.screenWidth, topHeight);
        mTopView.setLayoutParams(params);
        // Fragments are built before tabs because setTabData receives the fragments list.
        initFragments();
        initTabs();


    }

    private void initFragments() {
        FragmentManager fm =getChildFragmentManager();
        // Removes child fragments the manager already holds, such as ones restored after
        // recreation, so fresh instances don't stack beside them. Each commit is scheduled rather
        // than run at once, so the list isn't changed mid-loop.
        for (Fragment fragment : fm.getFragments()) {
            fm.beginTransaction().remove(fragment).commit();
        }
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            fragments.add(Fragment.instantiate(getActivity(), fragmentClassNames[i]));
        }

    }


    private void initTabs() {

        tabEntities.clear();
        for (int i = 0; i < titles.length; i++)
            tabEntities.add(new DefaultTabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        tabLayout.setTabData(tabEntities, getActivity(), R.id.blue_examine_rl_content, fragments);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_blue_examine, container, false);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}

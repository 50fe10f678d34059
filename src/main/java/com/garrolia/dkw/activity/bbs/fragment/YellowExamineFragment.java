/*
 * Hosts three pages behind a CommonTabLayout. Each time its view is created, it sizes a top
 * placeholder to the status bar height, removes any fragments its child manager already holds,
 * creates one fresh page fragment per title, and passes the tab entries, the pages and the content
 * container id to the tab layout. The arrays titles, fragmentClassNames, normalIcons and
 * selectedIcons are read in parallel by index.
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
import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.views.tablayout.CommonTabLayout;
import com.garrolia.dkw.views.tablayout.entity.DefaultTabEntity;
import com.garrolia.dkw.views.tablayout.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class YellowExamineFragment extends CommonFragment {

    /**
     * Both lists are cleared and refilled on every view creation; the same list instances are
     * passed to the tab layout.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    CommonTabLayout tabLayout;
    View rootView;
    /**
     * Carries a ButterKnife binding annotation, but bindViews also assigns it directly by the same
     * id.
     */
    @BindView(R.id.yellow_examine_view)
    View mTopView;
    /**
     * The loops run to titles.length, so the other three arrays need at least as many entries, in
     * matching order.
     */
    private String[] titles = {"购房能力","社区", "我的"};
    private String[] fragmentClassNames = {
            YellowAbilityFragement.class.getName(),
            YellowStrategyFragment.class.getName(),
            YellowMineFragement.class.getName()
    };
    private int[] normalIcons = {
            R.mipmap.new_ic_yellow_ability_normal,
            R.mipmap.new_ic_yellow_shequ_normal,
            R.mipmap.new_ic_yellow_mine_normal
    };
    private int[] selectedIcons = {
            R.mipmap.new_ic_yellow_ability_select,
            R.mipmap.new_ic_yellow_shequ_select,
            R.mipmap.new_ic_yellow_mine_select
    };

    private void bindViews() {
        tabLayout = (CommonTabLayout) rootView.findViewById(R.id.yellow_examine_ctl_tab);
        mTopView = rootView.findViewById(R.id.yellow_examine_view);
    }
    private void setupContent() {
        //顶部占位视图高度设为状态栏高度
        mTopView.setVisibility(View.VISIBLE);
        int statusHeight = ClickUtil.getStatusBarHeight(getActivity());
        // The placeholder height equals the status bar height; its width comes from
        // UserSession.screenWidth.
        LinearLayout.LayoutParams topViewParams = new LinearLayout.LayoutParams(UserSession.screenWidth, statusHeight);
        mTopView.setLayoutParams(topViewParams);
        initFragments();
        initTabs();
    }

    private void initFragments() {
        FragmentManager fm = this.getChildFragmentManager();
        // Removes whatever the child manager holds, such as pages restored after recreation, so
        // that old instances do not sit beside the new ones. Each removal is its own commit() and
        // runs asynchronously.
        List<Fragment> preFragments = fm.getFragments();
        for (Fragment preFragment : preFragments) {
            fm.beginTransaction().remove(preFragment).commit();
        }
        // A new instance of each tab fragment is created on every view creation; fragments is
        // cleared first, so a second onCreateView replaces the previous instances.
        fragments.clear();
        for (int i = 0; i < titles.length; i++) {
            // Creates each page by class name through its no-argument constructor, with no
            // arguments bundle.
            Fragment instantiate = Fragment.instantiate(getActivity(), fragmentClassNames[i]);
            fragments.add(instantiate);
        }

    }

    private void initTabs() {
        // Clearing first keeps a repeated onCreateView from adding duplicate tabs.
        tabEntities.clear();
        for (int i = 0; i < titles.length; i++) {
            // DefaultTabEntity takes the selected icon before the normal one.
            tabEntities.add(new DefaultTabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        tabLayout.setTabData(tabEntities, getActivity(), R.id.yellow_examine_rl_content, fragments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews must run before setupContent, which uses mTopView and tabLayout.
        rootView = inflater.inflate(R.layout.fragment_yellow_examine, container, false);
        bindViews();
        setupContent();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

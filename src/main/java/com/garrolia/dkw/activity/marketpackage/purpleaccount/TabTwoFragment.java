/*
 * Fragment that shows a TabLayout above a ViewPager with two titled pages. onCreateView inflates
 * the layout, binds the two views through ButterKnife, and then calls initTabs. initTabs builds
 * the titles and fragment slots, hands them to a TabFragmentAdapter, and links the tabs to the
 * pager. onDestroyView releases the binding that onCreateView created.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.commonlibrary.base.CommonFragment;
import com.duofan.hbg.R;

import java.util.ArrayList;
import java.util.List;

public class TabTwoFragment extends CommonFragment {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * initTabs fills this with one null entry per title and passes it to the adapter together with
     * titles, so both lists always have the same length.
     */
    private List<CommonFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    View rootView;
    Unbinder unbinder8;
    private TabFragmentAdapter adapter;

    /**
     * Page shown after setup. Nothing in this class assigns it again, so the pager always opens on
     * the first tab.
     */
    private int currentItem = 0;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This releases the binding made in onCreateView, which sets mTabLayout and mViewPager
        // back to null. It relies on onCreateView having run first.
        unbinder8.unbind();
    }

    private void initTabs() {
        // titles and fragments are fields, so they are cleared first. If this runs again on the
        // same instance, the tab and slot lists stay at two.
        titles.clear();
        fragments.clear();
        titles.add("支出");
        titles.add("收入");
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        int size = titles.size();
        int limit = size;

        for (int i = 0; i < size; i++) {
            fragments.add(null);

            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setText(titles.get(i));
            mTabLayout.addTab(tab);
        }
        // Here limit equals the number of titles, which is 2.
        adapter = new TabFragmentAdapter(getChildFragmentManager(), limit, titles, fragments, 2);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // A limit of 3 is more than the two pages, so both pages stay created while the user
        // switches between them.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setCurrentItem(currentItem);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_purple_tab_two,container,false);
        // Binding has to happen before initTabs(), which dereferences mTabLayout and
        // mViewPager.
        unbinder8 = ButterKnife.bind(this, rootView);
        initTabs();

        return rootView;
    }


}

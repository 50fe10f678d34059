/*
 * Creates one GuideClassifyFragment per TopicFilter for a state-saving pager. Each fragment gets
 * the filter id as guide_id and, when one exists, the tab title at the same index in
 * HomeGuideFragment.tabTitles.
 */
package com.garrolia.dkw.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrolia.dkw.entity.TopicFilter;
import com.garrolia.dkw.views.fragment.GuideClassifyFragment;
import com.garrolia.dkw.views.fragment.HomeGuideFragment;

import java.util.List;

public class GuideFragmentAdapter extends FragmentStatePagerAdapter {


    private List<TopicFilter> filters;

    public GuideFragmentAdapter(FragmentManager fm, List<TopicFilter> filters) {
        super(fm);
        this.filters = filters;
    }

    @Override
    public int getCount() {

        // A null filter list counts as zero pages.
        return filters != null ? filters.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        TopicFilter filter = filters.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("guide_id", filter.id);
        // Positions past the tabTitles array get no title; with 3 titles and 5 filters, pages 3
        // and 4 carry only guide_id.
        if ( position < HomeGuideFragment.tabTitles.length) {
            bundle.putString("title", HomeGuideFragment.tabTitles[position]);
        }
        GuideClassifyFragment fragment = new GuideClassifyFragment();
        fragment.setArguments(bundle);


        return fragment;
    }
}

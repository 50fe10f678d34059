/*
 * Supplies a FragmentStatePagerAdapter from a list of PagerBean entries. Each entry provides a
 * prebuilt fragment and a tab title. Each time the pager asks for a fragment, a page-view event
 * and a tracker event are sent before that fragment is returned.
 */
package com.garrolia.dkw.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garrolia.dkw.entity.PagerBean;
import com.garrolia.dkw.entity.TrackerEntity;
import com.garrolia.dkw.util.Analytics;
import com.garrolia.dkw.util.TrackerUtil;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter  extends FragmentStatePagerAdapter {
    private List<PagerBean> pages=new ArrayList<>();
    private Context context;

    public TabAdapter(Context context, FragmentManager fm,List<PagerBean> pages){
        super(fm);
        this.context = context;
        // Replaces the default empty list, so a null argument makes getCount throw.
        this.pages = pages;
    }
    @Override
    public int getCount() {
        return pages.size();
    }
    @Override
    public Fragment getItem(int position) {
        Analytics.ClickTracker.trackPageView(context, String.valueOf(position), pages.get(position).title);
        TrackerEntity trackerEntity = TrackerUtil.createEntity(context, "app://community.portal.example");
        trackerEntity.areaId = "3";
        TrackerUtil.sendEvent(context, trackerEntity);

        return pages.get(position).fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}

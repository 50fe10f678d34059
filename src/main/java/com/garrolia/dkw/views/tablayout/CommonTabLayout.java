package com.garrolia.dkw.views.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.dkw.views.tablayout.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of icon-and-title tabs that shows one fragment at a time in a container; the other
 * fragments stay added but hidden.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#356BFE");
    private static final int NORMAL_COLOR = Color.parseColor("#999999");

    private final List<TabEntity> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntity> tabEntities, FragmentActivity activity, int containerViewId, ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            transaction.add(containerViewId, fragments.get(i));
            if (i != currentTab) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        tabs.clear();
        tabs.addAll(tabEntities);
        removeAllViews();
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.addView(new ImageView(getContext()));
            TextView title = new TextView(getContext());
            title.setTextSize(11);
            title.setText(tabs.get(i).getTabTitle());
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs();
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentTab < fragments.size()) {
            transaction.hide(fragments.get(currentTab));
        }
        if (index < fragments.size()) {
            transaction.show(fragments.get(index));
        }
        transaction.commit();
        currentTab = index;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == currentTab;
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? tabs.get(i).getTabSelectedIcon() : tabs.get(i).getTabUnselectedIcon());
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }
}

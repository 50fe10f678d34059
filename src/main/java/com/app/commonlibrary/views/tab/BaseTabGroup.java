package com.app.commonlibrary.views.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical group with one current tab. The children of its tab bar, the descendant with id
 * android.R.id.tabs, are the tab indicators: the i-th child selects tab i and is marked selected
 * while that tab is current.
 */
public abstract class BaseTabGroup extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int index);
    }

    private OnTabChangeListener listener;
    private int currentPosition = -1;

    public BaseTabGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Shows tab index and tells the listener; selecting the current tab again does nothing. An
     * index with no tab throws IndexOutOfBoundsException.
     */
    public void setCurrentTab(int index) {
        if (index == currentPosition) {
            return;
        }
        onTabSelected(index, currentPosition);
        currentPosition = index;
        ViewGroup bar = getTabBar();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            bar.getChildAt(i).setSelected(i == index);
        }
        if (listener != null) {
            listener.onTabChange(index);
        }
    }

    public void setTabBarVisiable(boolean visible) {
        View bar = getTabBar();
        if (bar != null) {
            bar.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    protected ViewGroup getTabBar() {
        View bar = findViewById(android.R.id.tabs);
        return bar instanceof ViewGroup ? (ViewGroup) bar : null;
    }

    /**
     * Makes each indicator in the tab bar select its tab when clicked, and forgets the current tab.
     */
    protected void bindTabBar() {
        currentPosition = -1;
        ViewGroup bar = getTabBar();
        for (int i = 0; bar != null && i < bar.getChildCount(); i++) {
            final int index = i;
            bar.getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
        }
    }

    /**
     * Switches the content from tab previous (-1 for none) to tab index.
     */
    protected abstract void onTabSelected(int index, int previous);
}

package com.garrolia.dkw.views.tablayout.listener;

public interface TabSelectListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);
}

package com.garrolia.dkw.views.tablayout.entity;

/**
 * Title and the two icons of one tab.
 */
public interface TabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}

package com.garrolia.dkw.views.tablayout.entity;

public class DefaultTabEntity implements TabEntity {
    private final String title;
    private final int selectedIcon;
    private final int unselectedIcon;

    public DefaultTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}

package com.garrolia.dkw.activity.loancenter.listener;

public interface ScreenSelectListener extends com.garrolia.dkw.activity.loancenter.callbacks.ScreenSelectListener {
    void onScreenSelected(String defaultLabels, String haveLabels);

    @Override
    default void onSelected(String defaultLabels, String haveLabels) {
        onScreenSelected(defaultLabels, haveLabels);
    }
}

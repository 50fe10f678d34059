/*
 * Callback that receives the chosen amount and duration label codes together.
 */
package com.garrolia.dkw.activity.loancenter.callbacks;

public interface ScreenSelectListener {
    void onSelected(String amountLabelCode, String durationLabelCode);
}

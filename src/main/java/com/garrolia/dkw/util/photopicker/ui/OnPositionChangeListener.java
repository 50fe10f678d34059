/*
 * Callback interface notified with a new integer position.
 */
package com.garrolia.dkw.util.photopicker.ui;

public interface OnPositionChangeListener {
    void onPositionChanged(int position);
}

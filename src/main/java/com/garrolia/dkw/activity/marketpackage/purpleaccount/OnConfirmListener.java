/*
 * Callback that PurpleNameDialog fires after a non-empty name is saved.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

public interface OnConfirmListener {

    void onConfirm();
}

package com.garrolia.dkw.widget;

import android.app.Dialog;
import android.content.Context;

import com.garrolia.dkw.util.DialogHelper;

/**
 * Shows the app's loading dialog (DialogHelper.showLoadingDialog), one at a time. Its layout has
 * no text, so the message is not shown.
 */
public class ProgressDialogUtil {
    private static Dialog dialog;

    public static void showProgress(Context context, String message) {
        dismissProgress();
        dialog = DialogHelper.showLoadingDialog(context);
        dialog.show();
    }

    public static void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}

package com.garrolia.dkw.widget;

import android.content.Context;

/**
 * Same loading dialog as ProgressDialogUtil, under the names the bookkeeping screens use.
 */
public class LoadingDialogUtil {

    public static void showLoading(Context context, String message) {
        ProgressDialogUtil.showProgress(context, message);
    }

    public static void dismissLoading() {
        ProgressDialogUtil.dismissProgress();
    }

    public static boolean isLoading() {
        return ProgressDialogUtil.isShowing();
    }
}

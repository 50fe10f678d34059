package com.garrolia.dkw.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Holds a popup's content view and dims the host activity's window behind it.
 */
class PopupController {
    View popupView;
    private final Context context;

    PopupController(Context context) {
        this.context = context;
    }

    void setBackgroundAlpha(float alpha) {
        if (!(context instanceof Activity)) {
            return;
        }
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    static class PopupParams {
        final Context context;

        PopupParams(Context context) {
            this.context = context;
        }
    }
}

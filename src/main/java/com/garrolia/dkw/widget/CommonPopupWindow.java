/*
 * A PopupWindow whose dismiss also sets the background alpha back to 1 through its
 * PopupController. Its reported width and height are the measured size of the controller's popup
 * view. The Builder only creates the controller's parameter holder from a context.
 */
package com.garrolia.dkw.widget;

import android.content.Context;
import android.widget.PopupWindow;

public class CommonPopupWindow extends PopupWindow {

    PopupController popupController;

    public static class Builder {
        private final PopupController.PopupParams params;

        public Builder(Context context) {
            this.params = new PopupController.PopupParams(context);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();

        popupController.setBackgroundAlpha(1f);
    }

    @Override
    public int getHeight() {
        return popupController.popupView.getMeasuredHeight();
    }

    @Override
    public int getWidth() {
        return popupController.popupView.getMeasuredWidth();
    }
}

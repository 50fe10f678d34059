/*
 * Static helpers that hold three reusable Toast slots, each built from a layout supplied by the
 * caller and the id of a TextView inside that layout. A slot's init method must run before the
 * slot can be shown. The show methods set the text on that TextView, centre the toast and show it,
 * and they do nothing while the slot is still null. Because each slot reuses one Toast, a new
 * message replaces the text in the same toast object.
 */
package com.app.commonlibrary.views.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {

    private static Toast primaryToast;
    private static Toast secondaryToast;
    private static Toast tertiaryToast;
    private static int primaryTextId;
    private static int secondaryTextId;
    private static int tertiaryTextId;

    public static void showPrimaryRes(final int resId) {
        // Unlike showPrimary, this does not check the resource for emptiness; only a missing toast
        // skips the call.
        if (primaryToast != null) {
            ((TextView) primaryToast.getView().findViewById(primaryTextId)).setText(resId);
            primaryToast.setGravity(Gravity.CENTER, 0, 0);
            primaryToast.show();
        }
    }

    public static void initPrimary(Context context, int resId, int textId) {
        primaryToast = new Toast(context);
        // Inflated with no parent. The textId is looked up in this layout each time the toast is
        // shown.
        primaryToast.setView(LinearLayout.inflate(context, resId, null));
        primaryToast.setDuration(Toast.LENGTH_SHORT);
        primaryTextId = textId;
    }

    public static void showPrimary(final String msg) {
        // Null and empty messages are dropped through TextUtils.isEmpty.
        if (primaryToast != null && !TextUtils.isEmpty(msg)) {
            ((TextView) primaryToast.getView().findViewById(primaryTextId)).setText(msg);
            primaryToast.setGravity(Gravity.CENTER, 0, 0);
            primaryToast.show();
        }
    }

    public static void show(final String msg) {
        // Shorthand that sends the message to the primary slot.
        showPrimary(msg);
    }

    public static void initSecondary(Context context, int resId, int textId) {
        secondaryToast = new Toast(context);
        secondaryToast.setView(LinearLayout.inflate(context, resId, null));
        secondaryToast.setDuration(Toast.LENGTH_SHORT);
        secondaryTextId = textId;
    }

    /**
     * Uses secondaryToast with secondaryTextId, so it does nothing unless initSecondary has run, and
     * the text id must exist in the secondary layout.
     */
    public static void showSecondary(final String msg) {
        if (secondaryToast != null && !TextUtils.isEmpty(msg)) {
            ((TextView) secondaryToast.getView().findViewById(secondaryTextId)).setText(msg);
            secondaryToast.setGravity(Gravity.CENTER, 0, 0);
            secondaryToast.show();
        }
    }

    public static void initTertiary(Context context, int resId, int textId) {
        tertiaryToast = new Toast(context);
        tertiaryToast.setView(LinearLayout.inflate(context, resId, null));
        tertiaryToast.setDuration(Toast.LENGTH_SHORT);
        tertiaryTextId = textId;
    }
}

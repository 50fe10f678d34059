package com.app.commonlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar, or makes it see-through with the screen drawn under it; a view that is
 * given gets the bar's height as top padding so its content stays below the bar.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int alpha) {
        window(activity).setStatusBarColor(withAlpha(color, alpha));
    }

    public static void setColor(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void setColor(Activity activity, Drawable drawable) {
        setStatusBarDrawable(activity, drawable);
    }

    public static void setStatusBarColor(Activity activity, Drawable drawable) {
        setStatusBarDrawable(activity, drawable);
    }

    public static void setStatusBarColor(Activity activity, View offsetView) {
        setTranslucent(activity, 0, offsetView);
    }

    public static void setStatusBarColor(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void setStatusBarBackground(Activity activity, Drawable drawable) {
        setStatusBarDrawable(activity, drawable);
    }

    public static void setStatusBarDrawable(Activity activity, Drawable drawable) {
        int color = drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.BLACK;
        window(activity).setStatusBarColor(color);
    }

    public static void setStatusBar(Activity activity) {
        setTranslucent(activity, 0, null);
    }

    public static void setStatusBar(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void applyStatusBar(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void setStatusBarAlpha(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void setTranslucentForImageView(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    public static void setTransparentStatusBar(Activity activity, int alpha, View offsetView) {
        setTranslucent(activity, alpha, offsetView);
    }

    /** The screen is drawn under a black bar of the given alpha (0 to 255). */
    public static void setTranslucent(Activity activity, int alpha, View offsetView) {
        Window window = window(activity);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        if (offsetView != null) {
            offsetView.setPadding(offsetView.getPaddingLeft(), getStatusBarHeight(activity),
                    offsetView.getPaddingRight(), offsetView.getPaddingBottom());
        }
    }

    public static int getStatusBarHeight(Context context) {
        return ClickUtil.getStatusBarHeight(context);
    }

    private static Window window(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        return window;
    }

    private static int withAlpha(int color, int alpha) {
        float a = 1 - alpha / 255F;
        return Color.rgb((int) (Color.red(color) * a + 0.5), (int) (Color.green(color) * a + 0.5),
                (int) (Color.blue(color) * a + 0.5));
    }
}

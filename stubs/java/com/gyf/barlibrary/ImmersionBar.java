// Stand-in for ImmersionBar 2.x: a transparent status bar drawn over the content, dark icons where supported.
package com.gyf.barlibrary;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float darkAlpha;
    private View statusBarView;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static boolean isSupportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        return statusBarDarkFont(isDarkFont, 0f);
    }

    /** Where dark icons are not supported, the bar is darkened by statusAlpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        darkAlpha = statusAlpha;
        return this;
    }

    /** Only Flyme reads this colour; elsewhere it changes nothing. */
    public ImmersionBar flymeOSStatusBarFontColor(int statusBarFontColor) {
        return this;
    }

    /** A view that stands in for the status bar: it gets the bar's height. */
    public ImmersionBar statusBarView(View view) {
        statusBarView = view;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        boolean darkIcons = darkFont && isSupportStatusBarDarkFont();
        if (darkIcons) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        int color = darkFont && !darkIcons ? Color.argb((int) (255 * darkAlpha), 0, 0, 0) : Color.TRANSPARENT;
        window.setStatusBarColor(color);
        if (statusBarView != null) {
            Resources resources = Resources.getSystem();
            int id = resources.getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
            params.height = id == 0 ? 0 : resources.getDimensionPixelSize(id);
            statusBarView.setLayoutParams(params);
        }
    }
}

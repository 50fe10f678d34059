package com.garrolia.dkw.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.garrolia.dkw.application.AppApplication;

/**
 * Resources of the running application.
 */
public class ResourceUtils {
    private static final ResourceUtils INSTANCE = new ResourceUtils();

    public static ResourceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * The application's Resources (callers pass it to BitmapFactory.decodeResource).
     */
    public static Resources getAppContext() {
        return AppApplication.getInstance().getResources();
    }

    public static String[] getStringArray(int resId) {
        return getAppContext().getStringArray(resId);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(AppApplication.getInstance(), resId);
    }
}

/*
 * Starts screens inside this app: BrowserActivity with a bundle, a given activity class, or a VIEW
 * intent for a link whose scheme equals the scheme field. The URL methods reject empty text or
 * another scheme, pin the intent to this app's package and attach any extras. They then confirm
 * with canResolve that some activity matches, and start it either for a result or plainly. The
 * scheme and host fields are also what isValidUrl compares, so changing them changes both
 * launching and validation.
 */
package com.garrolia.dkw.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.List;

public class BrowserLauncher {
    /**
     * Public and not final, so any code can change which links the URL methods accept.
     */
    public static String scheme = "xulugj";
    public static String host = "www.app.example";

    /**
     * From an Activity the start uses request code 240, so the result returns to that Activity;
     * any exception, including a failed start, is caught and dropped, so the caller gets no
     * signal.
     */
    public static void openBrowser(Context context,Bundle bundle) {
        try {
            Intent intent = new Intent(context, BrowserActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            if (context instanceof Activity) {
                ((Activity)context).startActivityForResult(intent, 240);
            } else {
                // Android throws when a non-Activity context starts an activity without a new-task
                // flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e){
        }
    }

    /**
     * CLEAR_TOP finishes the activities above an existing instance of the target in the task and
     * brings that instance forward. Only a BrowserActivity caller asks for a result, with the same
     * code 240.
     */
    public static void openActivity(Context context,Class<?> activity,Bundle bundle) {
        try {
            Intent intent = new Intent(context, activity);
            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (context instanceof BrowserActivity) {
                ((BrowserActivity) context).startActivityForResult(intent, 240);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e){
        }
    }

    /**
     * True when at least one activity is returned for the intent.
     */
    public static boolean canResolve(Context context,Intent intent) {
        // check whether any activity can handle the intent
        PackageManager pm = (PackageManager)context.getPackageManager();
        List<ResolveInfo> lri = pm.queryIntentActivities(intent,0);
        return (lri != null && lri.size() > 0) ? true : false;
    }

    /**
     * Returns true only after starting an activity. It returns false for empty text, another
     * scheme, no matching activity, or a result request with no fragment and a non-Activity
     * context. A negative reqCode means a plain start, so openUrl, which passes -1, reaches the
     * startActivity call.
     */
    public static boolean openUrlInFragment(
            Context context,
            Fragment fragment,
            String url,
            Bundle bundle,
            int reqCode) {
        if(TextUtils.isEmpty(url)){
            return false;
        }

        Uri uri = Uri.parse(url);
        String schemeStr = uri.getScheme();
        // A link with no scheme gives null here and is rejected; the match is case-sensitive.
        if (!scheme.equals(schemeStr)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String str = AppUtils.getAppPackageName();
        intent.setPackage(str);// 只由本应用响应
        if(bundle != null) {
            intent.putExtras(bundle);
        }

        // Checking first turns the ActivityNotFoundException a start would throw into a false
        // return.
        if(canResolve(context,intent)) {
            if (reqCode >= 0) {
                if(fragment != null) {
                    fragment.startActivityForResult(intent, reqCode);
                } else {
                    if(context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, reqCode);
                    } else {
                        return false;
                    }
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Same steps as openUrlInFragment, except that the intent also carries NEW_TASK, which lets it
     * start from a non-Activity context.
     */
    public static boolean openUrlInFragmentWithFlags(
            Context context,
            Fragment fragment,
            String url,
            Bundle bundle,
            int reqCode,
            String tag) {
        if(TextUtils.isEmpty(url)){
            return false;
        }

        Uri uri = Uri.parse(url);
        String schemeStr = uri.getScheme();
        if (!scheme.equals(schemeStr)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        String str = AppUtils.getAppPackageName();
        intent.setPackage(str);// 只由本应用响应

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if(bundle != null) {
            intent.putExtras(bundle);
        }
        if(canResolve(context,intent)) {
            if (reqCode >= 0) {
                if(fragment != null) {
                    fragment.startActivityForResult(intent, reqCode);
                } else {
                    if(context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, reqCode);
                    } else {
                        return false;
                    }
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    /**
     * Passes -1, so these wrappers never request a result.
     */
    public static boolean openUrl(Context context,String url) {
        return openUrlInFragment(context, null, url, null, -1);
    }

    public static boolean openUrlWithExtras(Context context,String url, Bundle bundle) {
        return openUrlInFragment(context, null, url, bundle, -1);
    }

    public static  boolean openUrlWithTag(Context context,String url,
                                     String tag){
        return openUrlInFragmentWithFlags(context, null, url, null, -1, tag);
    }

    public static boolean isValidUrl(String url) {
        if(TextUtils.isEmpty(url)){
            return false;
        }
        Uri uri = Uri.parse(url);
        String schemeStr = uri.getScheme();
        String hostStr = uri.getHost();
        return scheme.equals(schemeStr) && host.equals(hostStr);
    }
}

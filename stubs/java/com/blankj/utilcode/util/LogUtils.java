// Stand-in for AndroidUtilCode's LogUtils: an error line tagged with the calling class.
package com.blankj.utilcode.util;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void e(Object... contents) {
        String caller = new Throwable().getStackTrace()[1].getClassName();
        String[] parts = new String[contents.length];
        for (int i = 0; i < contents.length; i++) {
            parts[i] = String.valueOf(contents[i]);
        }
        Log.e(caller.substring(caller.lastIndexOf('.') + 1), TextUtils.join("\n", parts));
    }
}

/*
 * Writes debug lines tagged with the calling class's simple name, method and line, taken from the
 * current thread's stack. log hands the tag and message to logListener when one is set, and
 * otherwise writes them to logcat at error level.
 */
package com.example.market.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 输出日志的工具类，可以输出className,MethodName,所在代码的具体行数
 */
public class LogUtils {
    static String tag = "XNTJ";
    static boolean verboseEnabled = true;
    static boolean logEnabled = true;
    static boolean warnEnabled = true;
    static boolean errorEnabled = true;
    static boolean assertEnabled = true;
    static boolean infoEnabled = true;
    public static LogListener logListener;
    private static boolean loggingEnabled = true;

    static {
        // 关闭Log输出到logcat
        if (!loggingEnabled) {
            assertEnabled = false;
            errorEnabled = false;
            warnEnabled = false;
            logEnabled = false;
            infoEnabled = false;
            verboseEnabled = false;
        }
    }

    public static StackTraceElement getCallerElement() {
        // Index 4 lands on log's caller only when this is reached through log; a call from any
        // other depth names a different frame.
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String formatElement(StackTraceElement e) {
        String className = e.getClassName();
        // e.g. "a.b.OrderPage" becomes "OrderPage", giving a tag like "XNTJ:OrderPage.load(L:42)".
        className = className.substring(className.lastIndexOf(".") + 1);

        String formatString = String.format(
                "%s.%s(L:%d)", className,
                e.getMethodName(), e.getLineNumber());

        if (!TextUtils.isEmpty(tag)) {
            formatString = tag + ":" + formatString;
        }
        return formatString;
    }

    public static void log(String logmessage) {
        if (!logEnabled)
            return;
        StackTraceElement caller = getCallerElement();
        String tipString = formatElement(caller);
        if (logListener != null) {
            logListener.onLog(tipString, String.valueOf(logmessage));
        } else {
            // A null message is logged as the text "null".
            Log.e(tipString, "" + logmessage);
        }
    }


    public interface LogListener {
        void onLog(String tipString, String logMessage);
    }
}

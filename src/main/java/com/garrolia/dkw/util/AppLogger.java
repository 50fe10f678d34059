/*
 * Writes debug, error and info messages tagged with the calling class, method and line, either to
 * Android's Log or to a LogListener when one is set. Each public call checks its level flag,
 * builds the tag from a stack frame taken at a fixed depth, then sends the text to exactly one
 * sink.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.util.Log;

public class AppLogger {

    private static boolean loggingEnabled = true;
    static boolean warnEnabled = true;
    static boolean assertEnabled = true;
    static boolean verboseEnabled = true;
    static boolean infoEnabled = true;
    static boolean errorEnabled = true;
    static boolean debugEnabled = true;

    static String TAG_PREFIX = "XNTJ";
    public static AppLogger.LogListener listener;

    static {
        // Runs once when the class loads, and clearing loggingEnabled switches every level flag
        // off, so debug, error and info all return at once.
        if (!loggingEnabled) {
            warnEnabled = false;
            assertEnabled = false;
            verboseEnabled = false;
            infoEnabled = false;
            errorEnabled = false;
            debugEnabled = false;
        }
    }

    /**
     * Takes the frame at a fixed depth of the current stack. It names the intended caller only
     * when reached directly from debug, error or info, and adding another wrapper layer shifts
     * which frame is reported.
     */
    public static StackTraceElement getCallerElement() {
        return Thread.currentThread().getStackTrace()[4];
    }

    private static String formatLocation(StackTraceElement stackTraceElement) {
        String tag = stackTraceElement.getClassName();
        tag = tag.substring(tag.lastIndexOf(".") + 1);
        tag = String.format("%s.%s(L:%d)", tag, stackTraceElement.getMethodName(), stackTraceElement.getLineNumber());
        if(!TextUtils.isEmpty(TAG_PREFIX)) {
            tag = TAG_PREFIX + ":" + tag;
        }

        return tag;
    }

    public static void debug( String message) {
        if(!debugEnabled) {
            return;
        }
        String tag = formatLocation(AppLogger.getCallerElement());
        // A set listener replaces Logcat output completely, and String.valueOf turns a null
        // message into the text "null".
        if(listener != null) {
            listener.onDebug( tag, String.valueOf(message));
        } else {
            Log.d( tag, String.valueOf(message));
        }
    }

    public static void error( String message) {
        if(!errorEnabled) {
            return;
        }
        String tag = formatLocation(getCallerElement());
        if(listener != null) {
            listener.onError( tag, String.valueOf(message));
        } else {
            Log.e( tag, String.valueOf(message));
        }
    }


    public static void info( String message) {
        if(!infoEnabled) {
            return;
        }
        String tag = formatLocation(getCallerElement());
        if(listener != null) {
            listener.onInfo( tag, String.valueOf(message));
        } else {
            Log.i( tag, String.valueOf(message));
        }
    }

    public interface LogListener {
        void onDebug(String tag, String message);

        void onInfo(String tag, String message);

        void onError(String tag, String message);
    }
}

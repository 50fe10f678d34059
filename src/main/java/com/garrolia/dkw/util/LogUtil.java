package com.garrolia.dkw.util;

public class LogUtil extends LogUtil2 {
    public static void log(String tag, String message) {
        log(tag + ": " + message);
    }
}

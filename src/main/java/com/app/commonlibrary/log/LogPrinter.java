/*
 * Writes text to the Android error log under the tag ayb. Text longer than 3500 characters is
 * split into pieces tagged ayb[0], ayb[1] and so on. The private enabled flag gates all output,
 * and nothing in this class changes it after it is set.
 */
package com.app.commonlibrary.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志打印类
 */
public class LogPrinter {


    private static boolean enabled = true;


    /**
     * 将日志按指定长度分段
     */
    private static List<String> splitMessage(String msg, int len) {
        List<String> result = new ArrayList<>();
        if (len <= 0) len = 0;
        if (msg == null) {
            msg = "null";
        } else if (msg.length() == 0) {
            msg = "[empty string,length 0]";
        } else {
            msg = msg.replaceAll("\n", "");
            int start = 0;
            // Takes full slices of length len while they fit. For 8000 characters and len 3500 it
            // takes [0,3500) and [3500,7000), then adds the last 1000 characters as a tail. A
            // remainder of zero is not added.
            while (start + len - msg.length() <= 0) {
                result.add(msg.substring(start, start + len));
                start += len;
            }
            msg = msg.substring(start);
            if (msg.length() <= 0) {
                return result;
            }
        }
        result.add(msg);
        return result;
    }

    public static void print(String s) {
        if (enabled) {
            try {
                List<String> msgList = splitMessage(s, 3500);
                if (msgList.size() == 1) {
                    Log.e("ayb", msgList.get(0));
                } else {
                    for (int i = 0; i < msgList.size(); i++) {
                        Log.e("ayb[" + i + "]", msgList.get(i));
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }
}

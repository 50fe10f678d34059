package com.app.commonlibrary.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads a time given as epoch milliseconds (or seconds, 10 digits) or as a date such as
 * "2019-01-05 10:30:00", "2019-1-5", "2019.01.05" or "2019/01/05".
 */
public class TimeParser {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd", "yyyyMMdd"};

    /**
     * Returns epoch milliseconds, or 0 when the text is empty or in no known form.
     */
    public static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        time = time.trim();
        if (time.matches("\\d{9,13}")) {
            long value = Long.parseLong(time);
            return time.length() <= 10 ? value * 1000 : value;
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(time).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }
}

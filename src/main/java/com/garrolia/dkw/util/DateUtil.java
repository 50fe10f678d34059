/*
 * Converts between date strings, epoch milliseconds and formatted text with SimpleDateFormat, and
 * checks whether the current time falls inside a daily window that may cross midnight. Parse
 * failures are printed and turned into a default result instead of being thrown.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.text.format.Time;

import com.app.commonlibrary.utils.TimeParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String DATE_PATTERN = "yyyy.MM.dd";

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" in the default time zone, and returns 0 when the text does not
     * parse.
     */
    public static long parseDateTime(String srcString) {
        long result = 0;
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            result = dateFormater.parse(srcString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getToday() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat today = new SimpleDateFormat("yyyy-MM-dd");
        return today.format(date);
    }

    /**
     * A pattern that SimpleDateFormat rejects makes this return null instead of throwing.
     */
    public static String formatMillis(long millis, String format) {
        try {
            return new SimpleDateFormat(format).format(millis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取时间
     */
    public static String formatDateString(String dateStr, String format) {
        // Empty input and text that is not in "yyyy-MM-dd HH:mm:ss" both give "".
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        SimpleDateFormat mSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date mDate = mSDF.parse(dateStr);
            return formatDate(mDate, format);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取时间
     */
    public static String formatDate(Date date, String format) {
        SimpleDateFormat mSDF = new SimpleDateFormat(format);
        return mSDF.format(date);
    }

    /**
     * 判断是否在时间区间此之内
     */
    public static boolean isInTimeRange(int beginHour, int beginMin, int endHour, int endMin) {
        // All three times share today's date and the current seconds, and only hour and minute
        // differ. Both ends of the window count as inside.
        long millis = System.currentTimeMillis();
        Time now = new Time();
        now.set(millis);
        //设置开始时间
        Time start = new Time();
        start.set(millis);
        start.hour = beginHour;
        start.minute = beginMin;
        //设置结束时间
        Time end = new Time();
        end.set(millis);
        end.hour = endHour;
        end.minute = endMin;

        if (start.before(end)) {
            if (now.before(start) || now.after(end))
                return false;
        } else {
            //当前时间在昨天的 开始时间 与 今天的 结束时间之 内
            Time temp1 = new Time();
            // An end that is not after the start means the window crosses midnight, for example
            // 22:00 to 06:00. At 03:00 the time lies between yesterday's 22:00 and today's 06:00,
            // so it passes. At 12:00 it falls outside that span and before today's 22:00, so it
            // fails. At 23:00 it is after today's 22:00, so it passes.
            temp1.set(start.toMillis(true) - 1000 * 60 * 60 * 24);
            if (now.before(temp1) || now.after(end)) {
                //当前时间在今天的 开始时间 之后
                Time temp2 = new Time();
                temp2.set(temp1.toMillis(true) + 1000 * 60 * 60 * 24);
                if (now.before(temp2))
                    return false;
            }
        }
        return true;
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static String formatTimestamp(String dateTime, String pattern) {
        long timestamp = TimeParser.parse(dateTime);
        Date date = new Date(timestamp);
        return new SimpleDateFormat(pattern).format(date);
    }
}

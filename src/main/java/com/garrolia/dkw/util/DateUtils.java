package com.garrolia.dkw.util;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for the lists. A time is either milliseconds as digits or "yyyy-MM-dd[ HH:mm[:ss]]";
 * text that is neither is shown as it is.
 */
public class DateUtils extends DateUtil {
    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String[] PATTERNS = {FULL, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    static Date parse(String time) {
        if (TextUtils.isEmpty(time)) return null;
        if (TextUtils.isDigitsOnly(time)) return new Date(Long.parseLong(time));
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * "刚刚", "N分钟前" or "N小时前" within a day, "MM-dd HH:mm" within the year, else "yyyy-MM-dd".
     */
    private static String relative(String time) {
        Date date = parse(time);
        if (date == null) return time == null ? "" : time;
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes >= 0 && minutes < 1) return "刚刚";
        if (minutes >= 0 && minutes < 60) return minutes + "分钟前";
        if (minutes >= 0 && minutes < 24 * 60) return minutes / 60 + "小时前";
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return format(time, thisYear ? "MM-dd HH:mm" : "yyyy-MM-dd");
    }

    public static String formatMillis(long millis) {
        return formatMillis(millis, FULL);
    }

    public static String formatTime(long millis) {
        return formatMillis(millis, FULL);
    }

    public static String getNow() {
        return formatMillis(System.currentTimeMillis(), FULL);
    }

    public static String now() {
        return getNow();
    }

    public static boolean isSameDay(String a, String b) {
        Date first = parse(a);
        Date second = parse(b);
        if (first == null || second == null) return false;
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        return day.format(first).equals(day.format(second));
    }

    /**
     * Positive when the second time is later than the first, negative when earlier, 0 when equal
     * or unreadable.
     */
    public static int compareDates(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        return a == null || b == null ? 0 : b.compareTo(a);
    }

    /**
     * full: "yyyy-MM-dd HH:mm"; otherwise relative text.
     */
    public static void setDateText(String time, TextView view, boolean full) {
        view.setText(full ? format(time, "yyyy-MM-dd HH:mm") : relative(time));
    }

    public static void setTimeText(String time, TextView view, boolean full) {
        setDateText(time, view, full);
    }

    public static void setTime(String time, TextView view) {
        view.setText(relative(time));
    }

    public static void setHeadTime(String time, TextView view) {
        view.setText(format(time, DATE_PATTERN));
    }

    public static void showDate(String time, TextView view) {
        setHeadTime(time, view);
    }

    public static void showTime(String time, TextView view) {
        view.setText(format(time, "HH:mm"));
    }

    public static void showTime(String time, TextView view, boolean full) {
        view.setText(format(time, full ? "yyyy-MM-dd HH:mm" : "HH:mm"));
    }

    public static void showMonthDayTime(String time, TextView view) {
        view.setText(format(time, "MM-dd HH:mm"));
    }

    /**
     * Relative text within a day when allowed, otherwise "yyyy.MM.dd".
     */
    public static void showDottedDateOrRelative(String time, TextView view, boolean relative) {
        Date date = parse(time);
        boolean recent = date != null && System.currentTimeMillis() - date.getTime() < 24 * 3600 * 1000L;
        view.setText(relative && recent ? relative(time) : format(time, DATE_PATTERN));
    }
}

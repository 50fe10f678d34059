/*
 * Formats the current moment, or the current moment shifted by whole years or months, as text in a
 * caller-supplied SimpleDateFormat pattern. The pattern constants are formats callers may pass.
 * formatNow delegates to formatCalendar, which is the only method here that catches errors and
 * returns null.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount;

import com.garrolia.dkw.util.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtil {
    public static String FULL_DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static String MINUTE_DATETIME_PATTERN = "yyyy-MM-dd HH:mm";
    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String SHORT_DATE_PATTERN = "yyyy-M-d";
    /**
     * F is the day-of-week-in-month count and EEEE is the full weekday name.
     */
    public static String DATE_WEEK_IN_MONTH_PATTERN = "yyyy-MM-dd F";
    public static String DATE_WEEKDAY_PATTERN = "yyyy-MM-dd   EEEE";
    public static String MONTH_DAY_PATTERN = "MM/dd";
    //获取往年或者未来    outYears负数往前，正数往后
    public static String formatYearOffset(int outYears, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // A negative offset goes back, so -1 with pattern yyyy gives the previous year's number,
        // which the fragment compares with stored record years.
        calendar.add(Calendar.YEAR, outYears);
        date = calendar.getTime();
        String accDate = simpleDateFormat.format(date);
        System.out.println("过去i年："+accDate);
        return accDate;
    }

    public static String formatMonthOffset(int outMonth, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // Calendar.add carries into the year, so -4 months from February gives October of the year
        // before.
        calendar.add(Calendar.MONTH, outMonth);
        date = calendar.getTime();
        String accDate = simpleDateFormat.format(date);
        System.out.println("过去i月："+accDate);
        return accDate;
    }

    public static String formatNow(String pattern) {
        Calendar now = Calendar.getInstance();
        return formatCalendar(now, pattern);
    }
    public static String formatCalendar(Calendar date, String pattern) {
        try {
            // Uses Locale.CHINA, while the offset methods use the default locale, so name patterns
            // such as EEEE can differ between them.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            if (date == null) date = Calendar.getInstance();
            return sdf.format(date.getTime());
        } catch (Exception e) {
            AppLogger.error(e.toString());
        }
        return null;

    }
}

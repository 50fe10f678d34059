package com.garrolia.dkw.util;

/**
 * Joins values into display text, e.g. concat(2024, "-", 3, "-", 1) gives "2024-3-1".
 */
public class PeriodTextUtil {

    public static String concat(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String formatDay(String prefix, int day, String suffix) {
        return concat(prefix, day, suffix);
    }

    public static String formatPeriod(int period, String unit) {
        return concat(period, unit);
    }
}

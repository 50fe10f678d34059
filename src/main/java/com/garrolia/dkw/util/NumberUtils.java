package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on numeric strings. Empty or non-numeric input counts as 0, and division by
 * zero gives 0.
 */
public class NumberUtils {

    private static BigDecimal num(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    public static BigDecimal add(String a, String b) {
        return num(a).add(num(b));
    }

    public static BigDecimal subtract(String a, String b) {
        return num(a).subtract(num(b));
    }

    public static BigDecimal multiply(String a, String b) {
        return num(a).multiply(num(b));
    }

    public static BigDecimal divide(String a, String b) {
        return divide(a, b, 2);
    }

    public static BigDecimal divide(String a, String b, int scale) {
        BigDecimal divisor = num(b);
        if (divisor.signum() == 0) return BigDecimal.ZERO;
        return num(a).divide(divisor, scale, RoundingMode.HALF_UP);
    }

    public static BigDecimal divideToFloat(String a, String b) {
        return divide(a, b, 2);
    }
}

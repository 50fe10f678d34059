/*
 * Static helpers for decimal arithmetic on numeric strings and for money-style formatting. Sums
 * and differences are computed exactly with BigDecimal and only then converted to double.
 */
package com.app.commonlibrary.views.hlistview.compat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Random;

public final class NumberUtils {
	private static final Random random = new Random();


	/**
	 * 减法
	 */
	public static double subtract2(String d1,String d2){
		return new BigDecimal(d1).subtract(new BigDecimal(d2))
				.doubleValue();
	}


	/**
	 * Groups thousands and always shows two decimals, using the default locale's separators; for
	 * example, 1234.5 becomes 1,234.50.
	 */
	public static String formatMoney(double number){
		DecimalFormat dFormat = new DecimalFormat("#,##0.00");
		String format = dFormat.format(number);
		return format;
	}

	public static String format(double number){
		return formatMoney(number);
	}

	/**
	 * 加法
	 */
	public static double add2(String d1,String d2){
		return new BigDecimal(d1).add(new BigDecimal(d2)).doubleValue();
	}
}

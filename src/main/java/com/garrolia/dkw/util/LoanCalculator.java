package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 还款计算器
 */
public class LoanCalculator {

	/**
	 * 等额本息
	 * @param loanMoney 贷款总额
	 * @param interestRate 利率
	 * @param months 贷款期限
	 * @return 每个月还款额
	 */
	public static double calculateMonthlyPayment(double loanMoney, double interestRate, int months) {
		// The rate is treated as annual and turned into a monthly rate. A rate of 0 splits the
		// principal evenly over the months.
		if (interestRate == 0) {
			return new BigDecimal(loanMoney).divide(new BigDecimal(months), 2, BigDecimal.ROUND_DOWN).doubleValue();
		}
		interestRate = interestRate / 12;
		// Uses the annuity formula P·r·(1+r)^n/((1+r)^n−1), rounded down to cents. For example,
		// 12000 at 12% over 12 months gives 1066.18.
		BigDecimal loans = new BigDecimal(loanMoney)
				.multiply(new BigDecimal(interestRate * Math.pow(1+interestRate, months)))
				.divide(new BigDecimal(Math.pow(1 + interestRate, months) - 1), 2, BigDecimal.ROUND_DOWN);
		return loans.doubleValue();
	}

	/**
	 * 获取每个月利息
	 */
	public static Map<Integer,BigDecimal> getInterestSchedule(double balance, double annualRate, int month) {
		Map<Integer,BigDecimal> result = new HashMap<>();
		double rate = annualRate/12;
		// One entry per month of the term. Each value is rounded down to cents.
		for (int i = 1; i <= month; i++) {
			// A rate of 0 gives no interest.
			if (rate == 0) {
				result.put(i, new BigDecimal(0).setScale(2));
				continue;
			}
			BigDecimal principal = new BigDecimal(balance)
					.multiply(new BigDecimal(rate))
					.multiply(new BigDecimal(Math.pow(1 + rate, month)).subtract(new BigDecimal(Math.pow(1+rate, i-1))))
					.divide(new BigDecimal(Math.pow(1 + rate, month) - 1), 6, BigDecimal.ROUND_DOWN).setScale(2,BigDecimal.ROUND_DOWN);
			result.put(i, principal);
		}
		return result;
	}

	/**
	 * 计算每个月偿还的本金
	 * @param loanMoney 贷款总额
	 * @param interestRate 利率
	 * @param month 贷款期限
	 */
	public static Map<Integer,BigDecimal> getPrincipalSchedule(double loanMoney, double interestRate, int month) {
		//获得每月月供
		double rate = interestRate/12;
		BigDecimal monthlyPayment = rate == 0 ? new BigDecimal(loanMoney).divide(new BigDecimal(month), 2, BigDecimal.ROUND_DOWN)
				: new BigDecimal(loanMoney)
				.multiply(new BigDecimal(rate * Math.pow(1+rate, month)))
				.divide(new BigDecimal(Math.pow(1 + rate, month) - 1), 2, BigDecimal.ROUND_DOWN);

		//列出每个月偿还的本金
		Map<Integer,BigDecimal> result = new HashMap<>();
		// One entry per month of the term; Integer keys of a HashMap come out in ascending order.
		Map<Integer,BigDecimal> interestSchedule = getInterestSchedule(loanMoney, interestRate, month);
		int i = 0;
		for (Map.Entry<Integer,BigDecimal> entry : interestSchedule.entrySet()) {
			BigDecimal payment = monthlyPayment.subtract(entry.getValue());
			result.put(entry.getKey(), payment);
			i++;
			if (i==month) {
				return result;
			}
		}
		return result;
	}
	
	/**
	 * 计算总利息
	 * @param loanMoney 贷款总额
	 * @param interestRate 利率
	 * @param month 贷款期限
	 * @return 总利息
	 */
	public static double getTotalInterest(double loanMoney, double interestRate, int month) {
		// Adds up the interest of every month of the term.
		BigDecimal interest = new BigDecimal(0);
		Map<Integer,BigDecimal> interestSchedule = getInterestSchedule(loanMoney, interestRate, month);
		for (Map.Entry<Integer,BigDecimal> entry : interestSchedule.entrySet()) {
			interest = interest.add(entry.getValue());
		}
		return interest.doubleValue();
	}
}

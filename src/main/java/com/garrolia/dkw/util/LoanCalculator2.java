/*
 * Computes an equal-principal repayment schedule, in which each period repays the same principal
 * share plus interest on what is still owed. buildSchedule gives the payment for each period,
 * buildAdjustedSchedule subtracts the principal share to leave the interest, and sumSchedule adds
 * those interests up. Values are cut, not rounded, to a fixed number of decimals.
 */
package com.garrolia.dkw.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class LoanCalculator2 {
    public static double averagePerPeriod(double principal, int periods) {
        BigDecimal principalDecimal = new BigDecimal(principal);
        BigDecimal periodsDecimal = new BigDecimal(periods);
        // Rounding mode 1 is ROUND_DOWN, so 1000 over 3 periods gives 333.33, and 0 periods throws
        // ArithmeticException.
        double average = principalDecimal.divide(periodsDecimal, 2, 1).doubleValue();
        return average;
    }

    // 第1~n期每期金额：剩余本金按月利率计息，再加上每期本金
    public static Map<Integer, Double> buildSchedule(double principal, double annualRate, int periods) {
        HashMap<Integer, Double> schedule = new HashMap<>();
        double average = averagePerPeriod(principal, periods);
        // The monthly rate is cut to six decimals, so annualRate 0.375 gives 0.03125.
        double monthlyRate = new BigDecimal(annualRate / 12.0).setScale(6, 1).doubleValue();
        // One entry per period of the term.
        for (int period = 1; period <= periods; period++) {
            double paidPeriods = period - 1;
            // With principal 1200, annualRate 0.375 and 12 periods, the average is 100. Period 1
            // pays 1200 * 0.03125 + 100 = 137.5, and period 12 pays 100 * 0.03125 + 100 = 103.125,
            // cut to 103.12.
            double amount = new BigDecimal((principal - paidPeriods * average) * monthlyRate + average)
                    .setScale(2, 1).doubleValue();
            schedule.put(period, amount);
        }
        return schedule;
    }

    // 每期金额减去每期本金，得到每期利息
    public static Map<Integer, Double> buildAdjustedSchedule(double principal, double annualRate, int periods) {
        HashMap<Integer, Double> schedule = new HashMap<>();
        double average = averagePerPeriod(principal, periods);
        int count = 0;
        // HashMap order is not insertion order, so count only limits how many entries are read.
        // The break comes after the last period, so every entry is read.
        Iterator<Entry<Integer, Double>> iterator = buildSchedule(principal, annualRate, periods).entrySet().iterator();

        while(iterator.hasNext()) {
            Entry<Integer, Double> entry = iterator.next();
            BigDecimal averageDecimal = new BigDecimal(average);
            // In that example, period 1 gives 137.5 - 100 = 37.5 of interest.
            BigDecimal interest = (new BigDecimal(entry.getValue().doubleValue())).subtract(averageDecimal).setScale(2, 1);
            schedule.put(entry.getKey(), interest.doubleValue());
            ++count;
            if(count == periods) {
                break;
            }
        }

        return schedule;
    }

    // 利息合计
    public static double sumSchedule(double principal, double annualRate, int periods) {
        // Sums the interest of every period of the term.
        BigDecimal total = new BigDecimal(0);
        Iterator<Entry<Integer, Double>> iterator = buildAdjustedSchedule(principal, annualRate, periods).entrySet().iterator();

        while(iterator.hasNext()) {
            Entry<Integer, Double> entry = iterator.next();
            // Adding as BigDecimal avoids further double rounding, though each term is already cut
            // to two decimals.
            total = total.add(new BigDecimal(entry.getValue().doubleValue()));
        }

        return total.doubleValue();
    }
}

/*
 * Serializable record of one bill installment. Gson renames the platform name, amount, date and
 * image keys to the shorter fields name, amount, date and logo. Status, overdue days, bill type
 * and period counts are ints that read 0 until set.
 */
package com.garrolia.dkw.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookProInfo implements Serializable {

    public String billId;
    public String billBaseId;
    @SerializedName("platformName")
    public String name;
    public int status;
    @SerializedName("perAmount")
    public String amount;
    @SerializedName("repaymentDate")
    public String date;
    public int overdueDays;
    public int billType;
    public int totalPeriods;
    public int currentPeriods;
    @SerializedName("platformImg")
    public String logo;
    public int repayDay;

    /**
     * Omits billBaseId and logo, and wraps status in quotes even though it is an int, so status 2
     * prints as status='2'.
     */
    @Override
    public String toString() {
        return "BookProInfo{" +
                "billId='" + billId + '\'' +
                ", name='" + name + '\'' +
                ", status='" + status + '\'' +
                ", amount='" + amount + '\'' +
                ", date='" + date + '\'' +
                ", overdueDays=" + overdueDays +
                ", billType=" + billType +
                ", totalPeriods=" + totalPeriods +
                ", currentPeriods=" + currentPeriods +
                ", repayDay=" + repayDay +
                '}';
    }
}

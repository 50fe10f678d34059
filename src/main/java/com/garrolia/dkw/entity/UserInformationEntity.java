/*
 * Serializable record of a user's profile form, covering identity, education, work, income, assets
 * and loan details, all as Strings.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class UserInformationEntity implements Serializable {

    public String accountName;
    public String companyName;
    public String education;
    /**
     * idCode is copied verbatim into the toString output.
     */
    public String idCode;
    public String inschoolTime;
    /**
     * isCredit and each isHost* flag are Strings, not booleans, so whatever value is assigned is
     * kept unchanged.
     */
    public String isCredit;
    public String isHostCar;
    public String isHostGjj;
    public String isHostHouse;
    public String isHostSb;
    public String liveAddress;
    public String loanQuota;
    public String loanTimeLimit;
    public String schoolName;
    public String workAddress;
    public String workAge;
    public String workCityAreaName;
    public String workCityName;
    public String workIncome;
    public String workIncomeProve;
    public String workProvName;
    /**
     * percent is a String like the rest; no numeric range is enforced here.
     */
    public String percent;
    public String accountLabel;
    public String email;
    public String ifMarriage;
    public String incomeSituation;

    @Override
    public String toString() {
        // Lists the first twenty-two fields in declaration order; accountLabel, email, ifMarriage
        // and incomeSituation are not printed. When unset, quoted fields print as 'null' and
        // unquoted ones such as inschoolTime print as a bare null.
        return "UserInformationEntity{" +
                "accountName='" + accountName + '\'' +
                ", companyName='" + companyName + '\'' +
                ", education='" + education + '\'' +
                ", idCode='" + idCode + '\'' +
                ", inschoolTime=" + inschoolTime +
                ", isCredit=" + isCredit +
                ", isHostCar=" + isHostCar +
                ", isHostGjj=" + isHostGjj +
                ", isHostHouse=" + isHostHouse +
                ", isHostSb=" + isHostSb +
                ", liveAddress='" + liveAddress + '\'' +
                ", loanQuota=" + loanQuota +
                ", loanTimeLimit='" + loanTimeLimit + '\'' +
                ", schoolName='" + schoolName + '\'' +
                ", workAddress='" + workAddress + '\'' +
                ", workAge='" + workAge + '\'' +
                ", workCityAreaName='" + workCityAreaName + '\'' +
                ", workCityName='" + workCityName + '\'' +
                ", workIncome=" + workIncome +
                ", workIncomeProve=" + workIncomeProve +
                ", workProvName='" + workProvName + '\'' +
                ", percent='" + percent + '\'' +
                '}';
    }
}

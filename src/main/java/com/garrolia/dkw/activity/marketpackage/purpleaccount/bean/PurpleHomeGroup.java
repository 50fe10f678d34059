/*
 * Serializable record of one dated group: day, month and year strings, the sr and zc values, and a
 * list of PurpleHomeChild entries, exposed through plain getters and setters.
 */
package com.garrolia.dkw.activity.marketpackage.purpleaccount.bean;

import java.io.Serializable;
import java.util.List;

public class PurpleHomeGroup implements Serializable{

        private String dataDay;
        private String dataMonth;
        private String dataYear;
        private String sr;
        private String zc;

    private List<PurpleHomeChild> sublist;

    public String getDataDay() {
        return dataDay;
    }

    public String getDataMonth() {
            return dataMonth;
        }

        public String getDataYear() {
            return dataYear;
        }

    public String getSr() {
            return sr;
        }
    /**
     * sr and zc start as "0", so a fresh group reads as zero rather than null; the three date
     * fields and sublist stay null until they are set.
     */
    public PurpleHomeGroup(){
        sr = "0";
        zc = "0";
    }

    public List<PurpleHomeChild> getSublist() {
        return sublist;
    }

    public String getZc() {
            return zc;
        }

        public void setDataDay(String dataUse) {
            this.dataDay = dataUse;
        }

        public void setDataMonth(String dataMonth) {
            this.dataMonth = dataMonth;
        }

        public void setDataYear(String dataYear) {
            this.dataYear = dataYear;
        }

        public void setSr(String sr) {
            this.sr = sr;
        }

        public void setSublist(List<PurpleHomeChild> sublist) {
            this.sublist = sublist;
        }

        public void setZc(String zc) {
            this.zc = zc;
        }

}

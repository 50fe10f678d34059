/*
 * Serializable record of feedback state, counts and type strings plus a list of selectable labels.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;
import java.util.List;

public class LikeBean implements Serializable {

    public String stateType;
    public String state;
    public String loanCount;
    public String packetType;
    public String praiseNum;
    public String type;
    public String nPassCount;
    public String nShowCount;
    public List<LabelBean> feedbackLable;

    /**
     * Non-static inner class, so it needs an enclosing LikeBean; toString returns only lable,
     * which may be null.
     */
    public class LabelBean implements Serializable {

        public boolean isChecked;
        public String lable;

        @Override
        public String toString() {
            return lable;
        }
    }
}

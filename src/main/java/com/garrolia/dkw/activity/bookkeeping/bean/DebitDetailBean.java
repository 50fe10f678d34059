/*
 * Holds a platform summary string and a list of per-platform amounts with names.
 */
package com.garrolia.dkw.activity.bookkeeping.bean;

import java.util.List;

public class DebitDetailBean {

    public String platformAll;

    public List<DebitDetail> list;

    public class DebitDetail {

        public float perAmount;

        public String platformName;
    }
}

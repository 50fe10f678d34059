package com.garrolia.dkw.activity.bookkeeping.bean;

/**
 * Carries the bill feature entry switch; the existing comment gives the meaning of each value.
 */
public class BillSettingBean {

    /**
     * flag
     * 账单功能入口开关：1显示 0不显示
     */
    public int flag;
}

package com.garrolia.dkw.activity.preview.bean;

/**
 * Plain holder for a date string and an index, as in the sample above.
 */
public class LastDateBean {
    /**
     * date : 11-12
     * index : 1
     */

    public String date;//最近日期
    public int index;//第几张图
}

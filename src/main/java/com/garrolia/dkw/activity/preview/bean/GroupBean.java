/*
 * Per-group UI state for the expandable online lists. The fragments store an absolute end time in
 * milliseconds in countDown and set both flags once, while building the groups.
 */
package com.garrolia.dkw.activity.preview.bean;

public class GroupBean {
    public long countDown;//倒计时结束时间
    public String countStr;//上线时段
    private boolean isExpand;//是否展开
    private boolean isTimeOut;//是否已超过当前时间

    public boolean isExpand() {
        return isExpand;
    }

    public boolean isTimeOut() {
        return isTimeOut;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setTimeOut(boolean timeOut) {
        isTimeOut = timeOut;
    }
}

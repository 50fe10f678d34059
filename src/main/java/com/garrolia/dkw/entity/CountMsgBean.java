/*
 * Message counts: a total plus three per-category int counts.
 */
package com.garrolia.dkw.entity;

public class CountMsgBean {

    public int totalCount;
    public int actCount;
    public int debCount;
    public int sysCount;

}

/*
 * Plain data holder with public fields for a label's id and name.
 */
package com.garrolia.dkw.activity.bbs.bean;

public class LableBean {
    public String id;
    public String lableName;
}

/*
 * Public-field data holder with no logic; callers read and write its fields directly.
 */
package com.garrolia.dkw.activity.preview.bean;

import java.util.List;

public class HomeCountDownBean {
    public long countDown;//剩余时间
    public int flag;
    public long nextCount;//下次开始时间
    public int sort;
    public List<String> urlList;
}

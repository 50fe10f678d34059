package com.garrolia.dkw.activity.preview.bean;

/**
 * Summary numbers for the preview header. The showFlag value gates whether any of them is shown.
 */
public class PreviewTopBean {
    /**
     * prodCount : 0
     * restNum : 20000
     * showFlag : 1
     * totalNum : 20000
     */

    public int prodCount;//显示已有产品  数量
    public int restNum;//最后预约人数 -剩余预约人数
    public int showFlag;// 0 不显示任何预约信息 1显示预约信息
    public int totalNum;// 最后预约人数 -人数总数
}

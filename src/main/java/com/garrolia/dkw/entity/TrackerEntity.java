package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * Every tracking field is a String, including lat, lng and index, so numbers are stored as text.
 */
public class TrackerEntity implements Serializable{
    //应用内应用版本
    public String appVersion;
    //区域id
    public String areaId;
    //渠道id
    public String channelId;
    //设备系统版本
    public String deviceSysVersion;
    //设备id
    public String guid;
    //位置
    public String index;
    //纬度
    public String lat;
    //经度
    public String lng;
    //页面标识
    public String pageId;
    //用户标志
    public String uid;
    //设备类型
    public String devicetype;
    //平台
    public String plt;
    //页面url地址
    public String url;
    //应用来源
    public String appMarket;
    //所用网络
    public String rfu;
    //页面类型编码
    public String pageTypeCode;

}

package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * Plain data holder for an analyst profile. It is Serializable, so it can be passed whole between
 * components.
 */
public class Analysts implements Serializable {
    //个人简介
    public String intro;
    //分析师id
    public String id;
    //身份类型
    public String stateType;
    //状态
    public String status;
    //头像
    public String headIcon;
    //姓名
    public String name;
}

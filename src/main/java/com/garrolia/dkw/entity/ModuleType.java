/*
 * Module type codes as interface constants, implicitly public static final ints; values step by 10
 * from 11 to 61, then 81 and 91, skipping 71.
 */
package com.garrolia.dkw.entity;

public interface ModuleType {

    /**
     * 状态栏
     * */
    int STATUS_BAR = 11;
    /**
     * 首页图片位
     * */
    int HOME_BANNER = 21;
    /**
     * 首页跑马灯
     * */
    int HOME_ROLL = 31;
    /**
     * 最新上架
     * */
    int HOME_LATEST = 41;
    /**
     * 主推产品
     * */
    int HOME_PRODUCT = 51;
    /**
     * 信贷工厂
     * */
    int HOME_PLATFORMS = 61;

    /**
     * 信用卡
     * */
    int HOME_CARD = 81;

    /**
     * 分类专区
     * */
    int HOME_CATES = 91;
}

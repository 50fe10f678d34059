package com.garrolia.dkw.entity;

/**
 * The style codes run from 1 to 12 and are separate from the ModuleType codes. Each pair of styles
 * belongs to one module type.
 */
public interface ModuleStyle {

    /**
     *
     * 状态栏样式1
     * 状态栏  图片  标题  跑马灯
     * */
    int STATUS_BAR_STYLES_1 = 1;
    /**
     *
     * 状态栏样式2
     * 状态栏  跑马灯
     * */
    int STATUS_BAR_STYLES_2 = 2;
    /**
     *
     * 首页滚动广告条样式1
     * 首页滚动广告条  跑马灯
     * */
    int HOME_ROLL_STYLES_1 = 3;
    /**
     *
     * 首页滚动广告条样式2
     * 首页滚动广告条  图片  标题  跑马灯
     * */
    int HOME_ROLL_STYLES_2 = 4;
    /**
     *
     * 首页banner样式1
     * 上方图片
     * 中方轮播图片 + 标题
     * 下方图片
     * */
    int HOME_BANNER_STYLES_1 = 5;
    /**
     *
     * 首页banner样式2
     * 上方图片
     * 中方轮播图片 - 无标题
     * 下方图片
     * */
    int HOME_BANNER_STYLES_2 = 6;

    /**
     *
     * 首页分类样式1
     * 大图
     * */
    int HOME_CATES_STYLES_1 = 7;

    /**
     *
     * 首页分类样式2
     * 大图 + 标题
     * */
    int HOME_CATES_STYLES_2 = 8;

    /**
     *
     * 首页平台样式1
     * 标题  Icon
     * 信贷工厂
     * */
    int HOME_PLATFORMS_STYLES_1 = 9;

    /**
     *
     * 首页平台样式2
     * 标题  平台 Icon 或 banner
     * 信贷工厂
     * */
    int HOME_PLATFORMS_STYLES_2 = 10;

    /**
     *
     * 首页平台单个样式1
     * 标题  产品 Icon
     * 每日推荐
     * */
    int HOME_PRODUCTS_STYLES_1 = 11;

    /**
     *
     * 首页平台单个样式2
     * 标题  产品 Icon
     * 每日推荐
     * */
    int HOME_PRODUCTS_STYLES_2 = 12;


}

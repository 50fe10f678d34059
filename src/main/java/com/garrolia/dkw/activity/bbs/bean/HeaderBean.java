package com.garrolia.dkw.activity.bbs.bean;

import java.util.List;

/**
 * Index entry for a header row: its own list of products, the title shown above it and the tag
 * shown in the index bar.
 */
public class HeaderBean extends BaseIndexPinyinBean {
    private List<ProductBean> cityList;
    private String suspensionTag;

    public HeaderBean(List<ProductBean> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<ProductBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProductBean> cityList) {
        this.cityList = cityList;
    }

    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}

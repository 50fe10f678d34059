/*
 * Adds a stored pinyin string on top of the index tag. Subclasses supply getTarget, and
 * isNeedToPinyin returns true unless overridden. The setter returns this for chaining.
 */
package com.garrolia.dkw.activity.bbs.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;
    public abstract String getTarget();
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }
}

package com.garrolia.dkw.activity.bbs.bean;

/**
 * Top header row with a plain text line; it has no floating title.
 */
public class TopHeaderBean extends BaseIndexPinyinBean {
    private String txt;

    public TopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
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
    public boolean isShowSuspension() {
        return false;
    }
}

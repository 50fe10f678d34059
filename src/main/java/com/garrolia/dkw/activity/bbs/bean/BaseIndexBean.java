/*
 * Gives IndexSuspension the stored baseIndexTag as its suspension tag and always reports the
 * suspension as shown. The setter returns this for chaining.
 */
package com.garrolia.dkw.activity.bbs.bean;

import com.garrolia.dkw.widget.indexbar.IndexSuspension;

public abstract class BaseIndexBean implements IndexSuspension{
    private String baseIndexTag;

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }
    @Override
    public boolean isShowSuspension() {
        return true;
    }
    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }
}

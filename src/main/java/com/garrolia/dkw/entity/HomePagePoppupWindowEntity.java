/*
 * Serializable popup content with text, link and image fields plus an activity id.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class HomePagePoppupWindowEntity implements Serializable {
    /**
     * These five fields start as empty strings, so they are non-null unless set to null;
     * activityId starts null.
     */
    public String content = "";
    public String linkUrl = "";
    public String popImg = "";
    public String productImg = "";
    public String title = "";
    public String activityId;

    /**
     * Wraps every field in single quotes, so an unset activityId prints as 'null'.
     */
    @Override
    public String toString() {
        return "HomePagePoppupWindowEntity{" + "content='" + content + '\'' + ", linkUrl='" + linkUrl + '\'' + ", popImg='" + popImg + '\'' + ", productImg='" + productImg + '\'' + ", title='" + title + '\'' + ", activityId='" + activityId + '\'' + '}';
    }
}

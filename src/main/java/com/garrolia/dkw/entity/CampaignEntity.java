/*
 * Final, serializable campaign popup record. Its strings start empty and popImg starts at -1, so
 * fields left unset read as those values rather than null or 0.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public final class CampaignEntity implements Serializable {
    public String content = "";
    public String linkUrl = "";
    public int popImg = -1;
    public String productImg = "";
    public String title = "";
    public String activityId;

    @Override
    public String toString() {
        return "CampaignEntity{" +
                "content='" + content + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", popImg=" + popImg +
                ", productImg='" + productImg + '\'' +
                ", title='" + title + '\'' +
                ", activityId='" + activityId + '\'' +
                '}';
    }
}

/*
 * Gson-mapped message record; JSON messageId fills id, and createTime is a boxed Long left null
 * when absent.
 */
package com.garrolia.dkw.entity;

import com.google.gson.annotations.SerializedName;

public class Message {

    @SerializedName("billBaseId")
    public String billBaseId;
    public String content;
    public Long createTime;
    public String title;
    @SerializedName("messageId")
    public String id;
    public int type;
}

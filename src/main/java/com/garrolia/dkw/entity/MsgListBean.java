/*
 * Serializable message row; createTime is a primitive long and isRead and type are ints, so each
 * defaults to 0, not null.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

/**
 * 消息列表
 */

public class MsgListBean implements Serializable {
    public String messageId;
    public String title;
    public String content;
    public String linkUrlH;
    public String messageUrl;
    public long createTime;
    public int isRead;
    public String billBaseId;
    public int type;
}

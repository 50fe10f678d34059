/*
 * Serializable message record with title, links, content and a createTime kept as a string.
 */
package com.garrolia.dkw.entity;

import java.io.Serializable;

public class MessageBean implements Serializable {

    public String title;
    public String linkUrlH;
    public String content;
    public String createTime;
    public String messageUrl;
}

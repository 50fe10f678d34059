/*
 * Plain holder for one post summary: ids, title, content, image, author details and counters, all
 * kept as strings with no parsing.
 */
package com.garrolia.dkw.entity;

public class RecommendListBean {

    public String accountId;
    public String articlePostContent;
    public String articlePostId;
    public String articlePostImg;
    public String articlePostTitle;
    public String createTime;
    public String nickName;
    public String numberComment;
    public String readNum;
    public String strModifyTime;
    public String userAvatar;
    public String userName;
}

/*
 * Message record for forum activity that links a post, an article and a parent item through
 * postId, articleId and parentId to the account and nickname behind it; unlike most entities here
 * it is not Serializable.
 */
package com.garrolia.dkw.entity;

public class BBSMessageBean {

    public String id;
    public String modifyMan;
    public String postId;
    public String description;
    public String articleContent;
    public String modifyTime;
    public String parentId;
    public String stateType;
    public String readNum;
    public String enshNum;
    public String articleId;
    public String userAvatar;
    public String articlePostContent;
    public String articlePostId;
    public String content;
    public String articleTitle;
    public String articlePostTitle;
    public String accountId;
    public String nickName;
    public String createTime;
    public String contentTitle;
    public String state;

}

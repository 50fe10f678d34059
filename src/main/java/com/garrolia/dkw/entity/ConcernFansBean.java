/*
 * Profile summary of one account: its avatar, nickname and its attention, post and other counts,
 * all as strings.
 */
package com.garrolia.dkw.entity;

public class ConcernFansBean {

    public String attentionNum;
    public String accountId;
    public String postNum;
    public String userAvatar;
    public String nickName;
    public String fsNum;

}

/*
 * Public-field user profile record: avatar, ids, phone, nickname, label and counts such as posts
 * and attention, all kept as Strings.
 */
package com.garrolia.dkw.entity;

public class UserInfoBean {

    public String userAvatar;
    public String accountId;
    public String phone;
    public String requestStatus;
    public String fsNum;
    public String content;
    public String phoneNum;
    public String status;
    public String postNum;
    public String attentionNum;
    public String nickName;
    public String labelName;
    public String labelCode;
}

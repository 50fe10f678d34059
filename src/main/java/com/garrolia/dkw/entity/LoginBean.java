/*
 * Public-field record of a logged-in account: identity, profile, counters, tokens, device and
 * state, all strings starting null.
 */
package com.garrolia.dkw.entity;

public class LoginBean {

    public String labelCode;
    public String jumpLink;
    public String labelName;
    public String modifyMan;
    public String createTime;
    public String viewCode;
    public String isAttention;
    public String phoneNum;
    public String nickName;
    public String source;
    public String loginState;
    public String userAvatar;
    public String verifyCode;
    public String accountId;
    /**
     * Counters such as loginCounts, attentionNum and fsNum are strings, so arithmetic needs
     * parsing first.
     */
    public String loginCounts;
    public String lastLoginTime;
    public String attentionNum;
    /**
     * token and loginToken are separate fields; nothing here keeps them in step.
     */
    public String token;
    public String createMan;
    public String state;
    public String loginErrorCounts;
    public String fsNum;
    public String linkUrl;
    public String postNum;
    public String enshNum;
    public String deviceId;
    public String password;
    public String phoneType;
    public String loginToken;
    public String appChannelName;
    public String modifyTime;
    public String onlyType;
}

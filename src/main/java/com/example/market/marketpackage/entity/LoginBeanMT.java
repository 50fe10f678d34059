package com.example.market.marketpackage.entity;

/**
 * The login fields the mall keeps.
 */
public class LoginBeanMT {
    public String accountId;
    public String appChannelName;
    public String attentionNum;
    public String createTime;
    public String nickName;
    public String phoneNum;
    public String token;
    public String userAvatar;
}

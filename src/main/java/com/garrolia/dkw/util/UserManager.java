package com.garrolia.dkw.util;

/**
 * Reads the logged-in user from UserSession.UserInfo.
 */
public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return UserSession.UserInfo.token;
    }

    public String getLoginToken() {
        return UserSession.UserInfo.token;
    }

    public String getAccountId() {
        return UserSession.UserInfo.accountId;
    }

    public String getAccount() {
        return UserSession.UserInfo.accountId;
    }

    public String getUserId() {
        return UserSession.UserInfo.accountId;
    }

    public String getPhone() {
        return UserSession.UserInfo.phoneNum;
    }

    public String getPhoneNum() {
        return UserSession.UserInfo.phoneNum;
    }
}

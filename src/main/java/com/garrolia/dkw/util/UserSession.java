package com.garrolia.dkw.util;

import android.content.Context;
import android.text.TextUtils;

import com.example.market.marketpackage.entity.LoginBeanMT;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.entity.ProductRegisterMonitor;
import com.garrolia.dkw.hotfix.utils.ApplicationContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide static state. initSession must run before these fields are read, otherwise they are
 * null.
 */
public class UserSession {
    public static String channel;
    public static String deviceId;
    public static String deviceModel;
    public static int appVersionCode;
    public static Map<String, ProductRegisterMonitor> productMonitors = new HashMap<>();
    public static boolean firstLaunch = false;
    public static boolean debugEnabled = false;
    public static int screenWidth;
    public static final UserInfo userInfo = new UserInfo();

    public static class UserInfo {
        public static boolean loggedIn;
        public static String headIcon;
        public static String nickName;
        public static String token;
        public static String accountId;
        public static String phoneNum;
        public static String appChannelName;
        public static String userCreateTime;

        /**
         * Saves login in two places: this app's statics and SpUtils, and the market module's
         * AppInfo and its SpUtils. Empty fields leave the previous values in place. loggedIn is
         * set even when every field is empty.
         */
        public static void saveLoginInfo(LoginBean info) {
            if (info == null) return;
            LoginBeanMT mtInfo = new LoginBeanMT();
            mtInfo.accountId = info.accountId;
            mtInfo.appChannelName = info.appChannelName;
            mtInfo.attentionNum = info.attentionNum;
            mtInfo.token = info.token;
            mtInfo.phoneNum = info.phoneNum;
            mtInfo.nickName = info.nickName;
            mtInfo.userAvatar = info.userAvatar;
            mtInfo.createTime = info.createTime;
            // The full bean goes to the market module first. The per-field copies below repeat the
            // non-empty values.
            com.example.market.utils.AppInfo.UserInfo.saveLogin(ApplicationContext.context, mtInfo);
            loggedIn = true;

            if (!TextUtils.isEmpty(info.token)) {
                token = info.token;
                SpUtils.putString(ApplicationContext.context, "token", info.token);
                com.example.market.utils.AppInfo.UserInfo.token = info.token;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "token", info.token);
            }
            if (!TextUtils.isEmpty(info.phoneNum)) {
                phoneNum = info.phoneNum;
                SpUtils.putString(ApplicationContext.context, "phoneNum", info.phoneNum);
                com.example.market.utils.AppInfo.UserInfo.phoneNum = info.phoneNum;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "phoneNum", info.phoneNum);
            }
            if (!TextUtils.isEmpty(info.accountId)) {
                accountId = info.accountId;
                SpUtils.putString(ApplicationContext.context, "accountId", info.accountId);
                com.example.market.utils.AppInfo.UserInfo.accountId = info.accountId;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "accountId", info.accountId);
            }
            if (!TextUtils.isEmpty(info.nickName)) {
                nickName = info.nickName;
                SpUtils.putString(ApplicationContext.context, "nickName", info.nickName);
                com.example.market.utils.AppInfo.UserInfo.nickName = info.nickName;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "nickName", info.nickName);
            }
            if (!TextUtils.isEmpty(info.userAvatar)) {
                headIcon = info.userAvatar;
                SpUtils.putString(ApplicationContext.context, "headIcon", info.userAvatar);
                com.example.market.utils.AppInfo.UserInfo.headIcon = info.userAvatar;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "headIcon", info.userAvatar);
            }
            if (!TextUtils.isEmpty(info.appChannelName)) {
                appChannelName = info.appChannelName;
                SpUtils.putString(ApplicationContext.context, "APP_CHANNEL_NAME", info.appChannelName);
                com.example.market.utils.AppInfo.UserInfo.appChannelName = info.appChannelName;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "APP_CHANNEL_NAME", info.appChannelName);
            }
            if (!TextUtils.isEmpty(info.createTime)) {
                userCreateTime = info.createTime;
                SpUtils.putString(ApplicationContext.context, "USER_CREATE_TIME", info.createTime);
                com.example.market.utils.AppInfo.UserInfo.createTime = info.createTime;
                com.example.market.utils.SpUtils.putString2(ApplicationContext.context, "USER_CREATE_TIME", info.createTime);
            }
        }

        /**
         * Clears both stores with the same keys that saveLoginInfo writes. Always returns true.
         */
        public static boolean clearLoginInfo() {
            loggedIn = false;
            accountId = null;
            phoneNum = null;
            token = null;
            headIcon = null;
            nickName = null;
            appChannelName = null;
            userCreateTime = null;
            SpUtils.remove(ApplicationContext.context, "phoneNum");
            SpUtils.remove(ApplicationContext.context, "token");
            SpUtils.remove(ApplicationContext.context, "accountId");
            SpUtils.remove(ApplicationContext.context, "nickName");
            SpUtils.remove(ApplicationContext.context, "headIcon");
            SpUtils.remove(ApplicationContext.context, "APP_CHANNEL_NAME");
            SpUtils.remove(ApplicationContext.context, "USER_CREATE_TIME");
            com.example.market.utils.AppInfo.UserInfo.accountId = null;
            com.example.market.utils.AppInfo.UserInfo.phoneNum = null;
            com.example.market.utils.AppInfo.UserInfo.token = null;
            com.example.market.utils.AppInfo.UserInfo.headIcon = null;
            com.example.market.utils.AppInfo.UserInfo.nickName = null;
            com.example.market.utils.AppInfo.UserInfo.appChannelName = null;
            com.example.market.utils.AppInfo.UserInfo.createTime = null;
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "phoneNum");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "token");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "accountId");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "nickName");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "headIcon");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "APP_CHANNEL_NAME");
            com.example.market.utils.SpUtils.remove2(ApplicationContext.context, "USER_CREATE_TIME");
            return true;
        }

        public static void clear() {
            clearLoginInfo();
        }
    }

    /**
     * Loads the saved fields with "" as the default, so after init they are never null until
     * clearLoginInfo sets them to null. loggedIn is not restored here.
     */
    public static void initSession(Context context) {
        channel = AppUtils.getChannel(context);
        deviceId = AppUtils.getDeviceId(context);
        deviceModel = AppUtils.getDeviceModel();

        //初始化userInfo
        UserInfo.phoneNum = SpUtils.getString(context, "phoneNum", "");
        UserInfo.token = SpUtils.getString(context, "token", "");
        UserInfo.accountId = SpUtils.getString(context, "accountId", "");
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        UserInfo.nickName = SpUtils.getString(context, "nickName", "");
        UserInfo.headIcon = SpUtils.getString(context, "headIcon", "");
        UserInfo.appChannelName = SpUtils.getString(context, "APP_CHANNEL_NAME", "");
        UserInfo.userCreateTime = SpUtils.getString(context, "USER_CREATE_TIME", "");

        // 同步到 market 模块
        com.example.market.utils.AppInfo.channel = AppUtils.getChannel(context);
        // The market copies are read from the market module's own SpUtils, so the two stores can
        // differ if either was written on its own.
        com.example.market.utils.AppInfo.deviceId = AppUtils.getDeviceId(context);
        com.example.market.utils.AppInfo.model = AppUtils.getDeviceModel();
        com.example.market.utils.AppInfo.UserInfo.phoneNum = com.example.market.utils.SpUtils.getString(context, "phoneNum", "");
        com.example.market.utils.AppInfo.UserInfo.token = com.example.market.utils.SpUtils.getString(context, "token", "");
        com.example.market.utils.AppInfo.UserInfo.accountId = com.example.market.utils.SpUtils.getString(context, "accountId", "");
        com.example.market.utils.AppInfo.UserInfo.nickName = com.example.market.utils.SpUtils.getString(context, "nickName", "");
        com.example.market.utils.AppInfo.UserInfo.headIcon = com.example.market.utils.SpUtils.getString(context, "headIcon", "");
        com.example.market.utils.AppInfo.UserInfo.appChannelName = com.example.market.utils.SpUtils.getString(context, "APP_CHANNEL_NAME", "");
        com.example.market.utils.AppInfo.UserInfo.createTime = com.example.market.utils.SpUtils.getString(context, "USER_CREATE_TIME", "");
    }
}

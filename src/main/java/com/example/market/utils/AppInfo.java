/*
 * Holds device data and the logged-in user's profile in static fields shared by the whole process.
 * init fills the device fields through DeviceUtils and restores each user string from SpUtils,
 * using "" for any key not saved. saveLogin overwrites fields from a login result and writes them
 * back under the same keys, so the next init restores them.
 */
package com.example.market.utils;

import android.content.Context;
import android.text.TextUtils;

import com.example.market.marketpackage.entity.LoginBeanMT;

/**公共信息管理类
 */
public class AppInfo {
    public static boolean initialized;
    public static String channel;
    public static String deviceId;
    public static String model;

    /**
     * Until this runs, the user strings are null. loggedIn is not restored here; only saveLogin
     * sets it.
     */
    public static void init(Context context) {
        channel = DeviceUtils.getChannel(context);
        deviceId = DeviceUtils.getDeviceId(context);
        model = DeviceUtils.getDeviceModel();

        UserInfo.phoneNum = SpUtils.getString(context, "phoneNum", "");
        UserInfo.token = SpUtils.getString(context, "token", "");
        UserInfo.accountId = SpUtils.getString(context, "accountId", "");
        UserInfo.nickName = SpUtils.getString(context, "nickName", "");
        UserInfo.headIcon = SpUtils.getString(context,"headIcon","");
        UserInfo.appChannelName = SpUtils.getString(context,"APP_CHANNEL_NAME","");
        UserInfo.createTime = SpUtils.getString(context,"USER_CREATE_TIME","");
    }

    public static class UserInfo {
        public static boolean loggedIn;

        public static String token,phoneNum,accountId,nickName,headIcon,appChannelName,createTime;
        /**
         * Does nothing for a null bean; otherwise marks the user logged in and copies each field
         * only when the bean's value is non-empty, so an empty field keeps its old value in memory
         * and in storage; e.g. a bean with only a token updates token alone. The bean's userAvatar
         * is kept as headIcon.
         */
        public static void saveLogin(Context context, LoginBeanMT loginBean) {

            if (null == loginBean) return;
            loggedIn = true;
            if (!TextUtils.isEmpty(loginBean.token)) {
                token = loginBean.token;
                SpUtils.putString2(context, "token", loginBean.token);
            }
            if (!TextUtils.isEmpty(loginBean.phoneNum)) {
                phoneNum = loginBean.phoneNum;
                SpUtils.putString2(context, "phoneNum", loginBean.phoneNum);
            }
            if (!TextUtils.isEmpty(loginBean.accountId)) {
                accountId = loginBean.accountId;
                SpUtils.putString2(context, "accountId", loginBean.accountId);
            }
            if (!TextUtils.isEmpty(loginBean.nickName)) {
                nickName = loginBean.nickName;
                SpUtils.putString2(context, "nickName", loginBean.nickName);
            }

            if (!TextUtils.isEmpty(loginBean.userAvatar)) {
                headIcon = loginBean.userAvatar;
                SpUtils.putString2(context, "headIcon", loginBean.userAvatar);
            }
            if (!TextUtils.isEmpty(loginBean.appChannelName)) {
                appChannelName = loginBean.appChannelName;
                SpUtils.putString2(context, "APP_CHANNEL_NAME", loginBean.appChannelName);
            }
            if (!TextUtils.isEmpty(loginBean.createTime)) {
                createTime = loginBean.createTime;
                SpUtils.putString2(context, "USER_CREATE_TIME", loginBean.createTime);
            }
        }

    }
}

/*
 * Builds analytics events for user actions across the app and passes them to the SensorsDataAPI
 * singleton, which it gets from the application instance. Each event name has its own static
 * method. Most methods create a fresh JSONObject, fill it from their arguments plus login and
 * identity data read at call time, then call track with a fixed event name. If building the
 * properties throws a JSONException, the stack trace is printed and track is never reached for
 * that call. Methods judge login in one of two ways: from the UserManager token, or from the
 * static UserSession.UserInfo.accountId. The closing group of methods only forwards to earlier
 * ones under other names.
 */
package com.garrolia.dkw.util;

import android.text.TextUtils;

import com.garrolia.dkw.application.AppApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so its methods share no state and need no call order among themselves. For
 * logged-out users, many methods keep the identity keys and fill them with placeholders rather
 * than leaving them out. The placeholders are "-1" for gj_user_id (and in some methods for
 * registSource), an empty string for phoneNumber or registSource, or the literal four-character
 * text "null" for registSource. Which one a method uses varies, so reports must match per event.
 */
public class SensorsEventTracker {

    /****
     *   注册或登录 ，点击关闭
     */
    public static void trackLoginRegCloseClick() {
        // Sends Click_login_reg_close with no custom properties. Nothing is put into a JSONObject,
        // so there is no try block here.
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_login_reg_close");
    }

    /****
     *   banner点击，位置从1开始计
     */
    public static void trackGuanjiaBannerClick(int banner_position, String banner_title, String banner_url) {
        // Records a banner tap together with whether a UserManager token exists at the moment of
        // the click.
        try {
            JSONObject properties = new JSONObject();
            // Callers pass a zero-based index and the event stores it one-based. For example, the
            // first banner (index 0) is sent as banner_position 1 and index 2 as 3.
            properties.put("banner_position", banner_position + 1);
            properties.put("banner_title", banner_title);
            properties.put("banner_url", banner_url);
            // TextUtils.isEmpty treats null as empty, so a missing token and an empty token both
            // report isLogin false.
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_banner_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  Gowechat 点击，未登录时来源记为 "null"
     */
    public static void trackGowechatClick(String registSource) {
        // Sends Gowechat_click with login state and a registration source.
        try {
            JSONObject properties = new JSONObject();
            // With no token, the caller's registSource is discarded and the literal text "null" is
            // stored instead. Logged-out clicks therefore group under that string whatever the
            // screen passed.
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Gowechat_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  底部tab停留时间
     */
    public static void trackBottomStayTime(String clickPosition, long stayTime) {
        // Reports how long a bottom tab stayed visible, tagged with the tab name passed in
        // clickPosition.
        try {
            JSONObject properties = new JSONObject();
            // Identity here comes from UserSession.UserInfo.accountId, not from the token. A null
            // or empty accountId gives gj_user_id "-1" and an empty phoneNumber; otherwise the
            // stored id and phone number are copied in.
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("clickPosition", clickPosition);
            // stayTime is stored as the long the caller measured, in the caller's unit. No
            // conversion or rounding happens here.
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Bottom_staytime", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  加载页banner点击
     */
    public static void trackLoadingBannerClick(String banner_title, String banner_url) {
        // Like the home banner event but without any position key; only title, url and token-based
        // isLogin are sent.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_title", banner_title);
            properties.put("banner_url", banner_url);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("loading_banner_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  线下点击线下产品
     */
    public static void trackOfflineCustH5Click(String custName, String clickPosition, String registSource) {
        // Sends LaodOfflineCustH5_click for a product tap. It uses the same token check and "null"
        // source substitution as trackGowechatClick.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            // Login is judged by the token, so registSource from the caller reaches the event only
            // when a token is present.
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodOfflineCustH5_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  红包中点击红包按钮
     */
    public static void trackRedPacketClick(String cusName, String clickPosition, String redPacket, Boolean isReceive) {
        // Records a red-packet button press with the caller's product name, position, packet value
        // and received flag.
        try {
            JSONObject properties = new JSONObject();
            // gj_user_id is written with no login check and no "-1" fallback. On Android's
            // JSONObject, putting a null value removes the key, so a null accountId leaves
            // gj_user_id out, while an empty one is sent as an empty string.
            properties.put("gj_user_id", UserSession.UserInfo.accountId);
            properties.put("cusName", cusName);
            properties.put("click_position", clickPosition);
            properties.put("RedPacket", redPacket);
            // isReceive is a boxed Boolean, so a null argument likewise leaves the isReceive key
            // out rather than storing false.
            properties.put("isReceive", isReceive);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("RedPacket_Click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  弹窗点击
     */
    public static void trackPopUpClick(String pop_up_name, String pop_up_url, String order, String positionType) {
        // Sends Pop_up_click with identity, the popup's name, url and order, and a label for the
        // screen it appeared on.
        try {
            JSONObject properties = new JSONObject();
            // When accountId is empty, the logged-out placeholders here are gj_user_id "-1" and an
            // empty registSource. When it is set, registSource takes
            // UserSession.UserInfo.appChannelName.
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("pop_up_name", pop_up_name);
            properties.put("pop_up_url", pop_up_url);
            properties.put("order", order);
            // Starts empty so that a positionType outside 1 to 5 still sends the position key,
            // just with an empty label.
            String position = "";
            // positionType arrives as text and is parsed with Integer.valueOf before the switch;
            // for example "3" selects the third label. Text that is not a decimal integer, or
            // null, makes Integer.valueOf throw NumberFormatException. The JSONException handler
            // below does not catch that, so it reaches the caller.
            switch (Integer.valueOf(positionType)) {
                case 1:
                    position = "首页";
                    break;
                case 2:
                    position = "贷款大全";
                    break;
                case 3:
                    position = "活动";
                    break;
                case 4:
                    position = "社区";
                    break;
                case 5:
                    position = "工具";
                    break;
            }
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Pop_up_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  推送点击
     */
    public static void trackPushClick(String cusName, String pushType, String pushUrl, String pushTitle, String pushDetail) {
        // Sends push_click for a tapped notification, with optional push details.
        try {
            JSONObject properties = new JSONObject();
            // All payload fields sit behind a non-empty phoneNum check. Without a phone number,
            // push_click is still sent, but with an empty properties object.
            if (!TextUtils.isEmpty(UserSession.UserInfo.phoneNum)) {
                // Each push field is added only when it has text, so an absent title or url leaves
                // its key out instead of sending an empty string. For example, only cusName and
                // pushTitle set gives cusName, PushTitle and phoneNumber.
                if (cusName != null && !TextUtils.isEmpty(cusName))
                    properties.put("cusName", cusName);
                if (pushType != null && !TextUtils.isEmpty(pushType))
                    properties.put("push_Type", pushType);
                if (pushUrl != null && !TextUtils.isEmpty(pushUrl))
                    properties.put("push_url", pushUrl);
                if (pushTitle != null && !TextUtils.isEmpty(pushTitle))
                    properties.put("PushTitle", pushTitle);
                if (pushDetail != null && !TextUtils.isEmpty(pushDetail))
                    properties.put("PushDetail", pushDetail);
                // Reached only inside the phone check, so phoneNumber is present exactly when the
                // other fields could be.
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("push_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  开始匹配点击
     */
    public static void trackMatchDetailClick(String loanRange, String loanPeriod, boolean socialsecurity, boolean isAlipay, boolean isAccept714) {
        // Sends the match form's choices exactly as given. The three flags are primitive booleans
        // and cannot be null, while a null loanRange or loanPeriod drops that key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("loanRange", loanRange);
            properties.put("loanPeriod", loanPeriod);
            properties.put("socialsecurity", socialsecurity);
            properties.put("isAlipay", isAlipay);
            properties.put("isAccept714", isAccept714);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatchDetail_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  退出时点击
     */
    public static void trackDetainClick(String custName, boolean browse, boolean clickBooks, String registSource) {
        // Records the choice made on exit together with whether the user browsed and clicked.
        // Token-based login applies, with the "null" source substitution when no token exists.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("browse", browse);
            properties.put("clickBooks", clickBooks);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Detain_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  立刻预约点击
     */
    public static void trackOrderNowClick(boolean isOpenCalendar, String result) {
        // Records the result of an appointment tap with accountId-based identity. The key is
        // written isOpencalendar exactly, which downstream queries must match.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("isOpencalendar", isOpenCalendar);
            properties.put("result", result);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Order_now", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *   登录注册页，点击注册
     */
    public static void trackSignUpClick(boolean is_success, String failure_reason, String accountId) {
        // Records a sign-up attempt with its outcome and the reason text for a failure.
        try {
            JSONObject properties = new JSONObject();
            properties.put("is_success", is_success);
            properties.put("failure_reason", failure_reason);
            // Uses the accountId argument rather than UserSession.UserInfo. A null or empty
            // argument, as on a failed attempt without an id, is sent as gj_user_id "-1".
            if (TextUtils.isEmpty(accountId))
                properties.put("gj_user_id", "-1");
            else
                properties.put("gj_user_id", accountId);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_sign_up", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  changeWill 点击
     */
    public static void trackChangeWillClick() {
        // Sends changeWill_click with no custom properties and no login data.
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("changeWill_click");
    }

    /****
     *  首页图标点击
     */
    public static void trackIndexIconClick(int icon_positon, String icon_name, String icon_url) {
        // Sends the tapped home icon's position, name and url, with no login or identity keys.
        try {
            JSONObject properties = new JSONObject();
            // The position is stored exactly as passed, with no +1 shift, unlike
            // trackGuanjiaBannerClick and trackToolBannerClick. The key keeps the spelling
            // icon_positon.
            properties.put("icon_positon", icon_positon);
            properties.put("icon_name", icon_name);
            properties.put("icon_url", icon_url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_indexIcon_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  creditGowechat 点击，未登录时来源记为 "null"
     */
    public static void trackCreditGowechatClick(String registSource) {
        // Same token check and "null" source substitution as trackGowechatClick, but under the
        // creditGowechat_click event name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("isLogin", false);
                properties.put("registSource", "null");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", registSource);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("creditGowechat_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  h5产品中的页面停留时间
     */
    public static void trackCustH5StayTime(String custName, long stayTime) {
        // Reports time spent on a product's web page, keyed by product name. trackPageDuration
        // also lands here.
        try {
            JSONObject properties = new JSONObject();
            // The logged-out branch sends three placeholders: gj_user_id "-1", empty phoneNumber
            // and empty registSource. The logged-in branch copies id, phone and channel name from
            // UserSession.UserInfo.
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
                properties.put("registSource", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("custName", custName);
            properties.put("stayTime", stayTime);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Cust_h5_time", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  登录或注册页 点击登录注册
     */
    public static void trackLoginRegClick(String phoneNumber, String registSource) {
        // Takes phone number and source from the caller instead of session state and does no login
        // check. trackVerifyCodeSubmit forwards here, so both emit Click_login_reg.
        try {
            JSONObject properties = new JSONObject();
            properties.put("phoneNumber", phoneNumber);
            properties.put("registSource", registSource);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Click_login_reg", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  产品详情页点击
     */
    public static void trackCustDetailClick(String custName, String clickPosition, String position) {
        // Records a tap on a product detail page with token-based isLogin. The caller's position
        // string is added last.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CustDetail_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  社区查看更多点击
     */
    public static void trackShequMoreClick() {
        // Sends only identity: accountId and phone when set, otherwise "-1" and an empty phone.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_more_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  社区banner点击
     */
    public static void trackShequBannerClick(int banner_position, String banner_title, String banner_url) {
        // Records a community banner tap; trackBannerClick forwards here as well.
        try {
            JSONObject properties = new JSONObject();
            // Login is judged by UserSession.UserInfo.accountId here, not by the UserManager token
            // that the other banner methods check.
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            // The position is forwarded unchanged, without the +1 applied by the home and tool
            // banner methods. An index of 0 from a caller is therefore sent as 0.
            properties.put("banner_position", banner_position);
            properties.put("banner_title", banner_title);
            properties.put("banner_url", banner_url);

            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("shequ_banner_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  取消收藏
     */
    public static void trackCollectCancelClick(String custName) {
        // Sends the product name and token-based isLogin when a favourite is removed.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);

            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("CollectCancel_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  收藏页点击
     */
    public static void trackCollectClick(String custName, String registSource) {
        // Records a tap on the favourites page with token-based login.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("isLogin", false);
                // Overwrites the parameter instead of putting "null" in this branch, so one put
                // below serves both cases. When logged in, a null argument leaves registSource
                // out.
                registSource = "null";
            } else
                properties.put("isLogin", true);
            properties.put("registSource", registSource);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Collect_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  浮窗点击
     */
    public static void trackFloatingClick(String floating_position, String floating_title, String floating_url) {
        // The Floating_* keys start with a capital F, and the position is a caller-supplied string
        // with no arithmetic applied. isLogin follows the token.
        try {
            JSONObject properties = new JSONObject();
            properties.put("Floating_position", floating_position);
            properties.put("Floating_title", floating_title);
            properties.put("Floating_url", floating_url);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Floating_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  更多产品点击
     */
    public static void trackMoreProductClick() {
        // Sends identity only: gj_user_id and phoneNumber from UserSession, or "-1" and an empty
        // phone when accountId is empty.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Moreproduct_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  工具页banner点击，位置从1开始计
     */
    public static void trackToolBannerClick(int banner_position, String banner_title, String banner_url) {
        // Tool-page banner tap with token-based isLogin.
        try {
            JSONObject properties = new JSONObject();
            // Shifts the zero-based index to one-based, as the home banner method does; for
            // example, index 2 is reported as 3.
            properties.put("banner_position", banner_position + 1);
            properties.put("banner_title", banner_title);
            properties.put("banner_url", banner_url);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_banner_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  滚动栏产品点击
     */
    public static void trackScrollClick(String custName) {
        // Sends only the product name, with no login or identity keys. trackProduct forwards here.
        try {
            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_scroll_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  卡片中banner 点击
     */
    public static void trackCardBannerClick(String banner_title, String banner_url) {
        // Banner inside a card: title, url and token-based isLogin, with no position key.
        try {
            JSONObject properties = new JSONObject();
            properties.put("banner_title", banner_title);
            properties.put("banner_url", banner_url);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken()))
                properties.put("isLogin", false);
            else
                properties.put("isLogin", true);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("GuanjiaApp_cardBanner_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  线上点击产品
     */
    public static void trackCustH5Click(String custName, String clickPosition, String position) {
        // Records a tap on an online product, including where it was tapped and the screen
        // position. trackClick and the three-argument trackProductClick both forward here.
        try {
            //测试模式不上传
            if (AppUtils.isDebugMode()) {
                // Returns before any property is built, so debug builds send no LaodCustH5_click
                // from this method.
                return;
            }

            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            // Login is tested with the token, but the logged-in registSource is read from
            // UserSession.UserInfo.appChannelName. The two sources are not cross-checked here.
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("isLogin", true);
            }
            //渠道含 hhh_beiju 时记为拒量
            String channel = AppUtils.getChannel(AppApplication.getInstance());
            // The build channel is tested with a substring match rather than equality, so any
            // channel name containing that text sets isHhhReject true.
            if (channel.contains("hhh_beiju")) {
                properties.put("isHhhReject", true);
            } else {
                properties.put("isHhhReject", false);
            }
            // hhhRejectSource is sent as an empty string in both branches, so the key is present
            // but never varies.
            properties.put("hhhRejectSource", "");
            // The position key is what separates these events from the no-position variant, which
            // shares the same event name.
            properties.put("position", position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  更多点击
     */
    public static void trackMoreClick() {
        // Sends identity only, under More_click, using the same accountId fallback as the other
        // identity-only events.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("More_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  下载产品App点击
     */
    public static void trackDownloadCustAppClick(String title) {
        // Sends only the title the caller supplies, with no login or identity data.
        try {
            JSONObject properties = new JSONObject();
            properties.put("title", title);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("downloadCustApp_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  线上点击产品,没有位置
     */
    public static void trackCustH5ClickNoPosition(String custName, String clickPosition) {
        // Shares the debug skip, token login, channel test, hhhRejectSource and event name with
        // trackCustH5Click. It only leaves out the position key. Several aliases below route here.
        try {
            //测试模式不上传
            if (AppUtils.isDebugMode()) {
                // In debug builds nothing is sent, and no properties or channel lookup are
                // computed.
                return;
            }

            JSONObject properties = new JSONObject();
            properties.put("custName", custName);
            properties.put("clickPosition", clickPosition);
            if (TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                properties.put("registSource", "");
                properties.put("isLogin", false);
            } else {
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("isLogin", true);
            }
            //渠道含 hhh_beiju 时记为拒量
            String channel = AppUtils.getChannel(AppApplication.getInstance());
            // Same substring test on the build channel as in trackCustH5Click, so both variants
            // flag the same channels.
            if (channel.contains("hhh_beiju")) {
                properties.put("isHhhReject", true);
            } else {
                properties.put("isHhhReject", false);
            }
            properties.put("hhhRejectSource", "");
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("LaodCustH5_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  详细搜索
     */
    public static void trackSearchDetailClick(String searchSort, String searchMoney, String searchType) {
        // Sends the three search filters exactly as given, with no login or identity data.
        try {
            JSONObject properties = new JSONObject();
            properties.put("searchSort", searchSort);
            properties.put("searchMoney", searchMoney);
            properties.put("searchType", searchType);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("SearchDetail_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /****
     *  首页切换点击
     */
    public static void trackHomeChangeClick() {
        // Records a home-screen switch with channel and phone data.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                // Logged-out users get registSource "-1" here rather than the empty string some
                // methods use, and no gj_user_id key is sent in either branch.
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shouye_change_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  点击开始匹配
     */
    public static void trackMatchIndexClick(String loanRange) {
        // Sends only the chosen loan range. trackMatchDetailClick carries the full form.
        try {
            JSONObject properties = new JSONObject();
            properties.put("loanRange", loanRange);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("startMatchIndex_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  社区分享
     */
    public static void trackShequShareClick(String share_channel, String share_position) {
        // Records a community share with identity, share channel and position. trackShare forwards
        // its two arguments here in the same order.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("share_channel", share_channel);
            properties.put("share_position", share_position);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_share_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  工具新品点击
     */
    public static void trackNewProductToolClick() {
        // Logged-out placeholders here are "-1" for both gj_user_id and registSource, plus an
        // empty phoneNumber.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_newproduct_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  底部tab点击
     */
    public static void trackBottomClick(String icon_name) {
        // Sends the bottom tab icon name with accountId-based identity.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("icon_name", icon_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Bottom_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /****
     *  产品分享
     */
    public static void trackProductShareClick(String custName, String share_channel) {
        // Records a product share: identity first, then the product name and chosen channel.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("custName", custName);
            properties.put("share_channel", share_channel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_share", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  搜索点击
     */
    public static void trackSearchClick() {
        // Builds an empty JSONObject and sends it. No put is made, so nothing can throw
        // JSONException and there is no try block.
        JSONObject properties = new JSONObject();
        SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Search_click", properties);
    }

    /****
     *  分享点击
     */
    public static void trackShareClick(String share_channel) {
        // Sends the share channel with accountId-based identity placeholders.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("share_channel", share_channel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("share_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  产品tab 点击
     */
    public static void trackProductTabClick(String custName, String tab_name) {
        // Login is judged by accountId. Logged-out users get isLogin false and an empty
        // registSource; logged-in users get the stored channel name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("custName", custName);
            properties.put("tab_name", tab_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Product_tab_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  审核申请
     */
    public static void trackAuditingApplyClick() {
        // Sends Auditing_apply with no placeholders for logged-out users.
        try {
            JSONObject properties = new JSONObject();
            // The check is on accountId, but the value written is phoneNum. A user with an id and
            // a null phone number therefore sends no phoneNumber key.
            if (!TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Auditing_apply", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  新品tab点击
     */
    public static void trackNewProductTabClick(String tab_name) {
        // Sends the tab name with accountId-based identity; trackPreviewTab forwards here.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("tab_name", tab_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Newproduct_tab", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  工具页图标点击
     */
    public static void trackToolIconClick(String icon_name, String icon_url) {
        // Tool icon tap with accountId-based isLogin and registSource, then the icon's name and
        // url.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("icon_name", icon_name);
            properties.put("icon_url", icon_url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_icon_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  社区tab 点击
     */
    public static void trackShequTabClick(String tab_name) {
        // Sends the tab name with identity placeholders. trackButtonClick forwards here, so its
        // name argument becomes tab_name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("tab_name", tab_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Shequ_tab", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  工具新图标点击
     */
    public static void trackToolNewIconClick(String icon_name, String icon_url) {
        // Same shape as trackToolIconClick but under Tool_newicon_click.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("icon_name", icon_name);
            properties.put("icon_url", icon_url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_newicon_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  工具tab切换
     */
    public static void trackToolTabClick(String tab_name) {
        // Records a tool tab switch with accountId-based login and channel name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("tab_name", tab_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_tab_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  系统新消息点击
     */
    public static void trackSystemNoticeClick(String noticeType, String notice_url) {
        // Logged-out users get "-1" for gj_user_id and registSource and an empty phone. The notice
        // type and url follow.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("noticeType", noticeType);
            properties.put("notice_url", notice_url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Systemnotice_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  切换资讯类型
     */
    public static void trackNewsTypeClick(String new_type) {
        // Records a switch of news type with accountId-based login. trackEntrance forwards here.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource", "");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
            }
            properties.put("new_type", new_type);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("News_type_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *   帖子标签点击
     */
    public static void trackTieziLabelClick(String label_name) {
        // Sends registSource and phoneNumber but no gj_user_id. A logged-out registSource is "-1".
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("label_name", label_name);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tiezi_label_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  工具按钮点击
     */
    public static void trackToolButtonClick(String button_name) {
        // Tool button tap with accountId-based isLogin and channel name, then the button name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("isLogin", false);
                properties.put("registSource","");
            } else {
                properties.put("isLogin", true);
                properties.put("registSource",UserSession.UserInfo.appChannelName);
            }
            properties.put("button_name", button_name);
         SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Tool_button_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  新活动点击
     */
    public static void trackNewActivityClick(String activity_url) {
        // Uses the three-key identity block with "-1" placeholders, then the activity url.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("activity_url", activity_url);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Newactivity_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  放水点击
     */
    public static void trackFangshuiClick(String custName) {
        // Same three-key identity block as trackNewActivityClick, followed by the product name.
        try {
            JSONObject properties = new JSONObject();
            if (TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", "-1");
                properties.put("registSource", "-1");
                properties.put("phoneNumber", "");
            } else {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("registSource", UserSession.UserInfo.appChannelName);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("custName", custName);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("Fangshui_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /****
     *  红包中点击分享按钮
     */
    public static void trackRedPacketShareClick(String share_channel) {
        // Sends a red-packet share with the chosen channel.
        try {
            JSONObject properties = new JSONObject();
            // Identity keys are added only when accountId is set. A logged-out share sends
            // share_channel alone, with no "-1" placeholder.
            if (!TextUtils.isEmpty(UserSession.UserInfo.accountId)) {
                properties.put("gj_user_id", UserSession.UserInfo.accountId);
                properties.put("phoneNumber", UserSession.UserInfo.phoneNum);
            }
            properties.put("share_channel", share_channel);
            SensorsDataAPI.sharedInstance(AppApplication.getInstance()).track("RedPacket_share_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    // The names below are used by some screens for the events above.

    public static void trackBannerClick(int position, String title, String url) {
        // Emits shequ_banner_click with the position exactly as given. Callers of this alias get
        // no +1 shift and an accountId-based login check.
        trackShequBannerClick(position, title, url);
    }

    /**
     * Emits Shequ_tab, storing the button name under tab_name.
     */
    public static void trackButtonClick(String name) {
        trackShequTabClick(name);
    }

    /**
     * Emits News_type_click with the given type under new_type.
     */
    public static void trackEntrance(String newsType) {
        trackNewsTypeClick(newsType);
    }

    /**
     * Emits Bottom_staytime, where the tab name is stored under clickPosition.
     */
    public static void trackDuration(String tabName, long stayTime) {
        trackBottomStayTime(tabName, stayTime);
    }

    /**
     * Emits Cust_h5_time with identity from UserSession.
     */
    public static void trackPageDuration(String custName, long stayTime) {
        trackCustH5StayTime(custName, stayTime);
    }

    /**
     * Emits GuanjiaApp_scroll_click carrying only the product name.
     */
    public static void trackProduct(String custName) {
        trackScrollClick(custName);
    }

    /**
     * Emits LaodCustH5_click with position, and sends nothing in debug builds.
     */
    public static void trackClick(String custName, String clickPosition, String position) {
        trackCustH5Click(custName, clickPosition, position);
    }

    /**
     * Three-argument overload, identical in effect to trackClick.
     */
    public static void trackProductClick(String custName, String clickPosition, String position) {
        trackCustH5Click(custName, clickPosition, position);
    }

    /**
     * Picked over the three-argument form by argument count. It emits LaodCustH5_click without the
     * position key.
     */
    public static void trackProductClick(String custName, String clickPosition) {
        trackCustH5ClickNoPosition(custName, clickPosition);
    }

    /**
     * Same payload as the two-argument trackProductClick. Only the caller's clickPosition value
     * can distinguish these calls in the data.
     */
    public static void trackRecommendClick(String custName, String clickPosition) {
        trackCustH5ClickNoPosition(custName, clickPosition);
    }

    /**
     * Also routes to the no-position variant, so it shares event name and keys with
     * trackRecommendClick.
     */
    public static void trackSearchRecommendClick(String custName, String clickPosition) {
        trackCustH5ClickNoPosition(custName, clickPosition);
    }

    /**
     * Emits LaodOfflineCustH5_click, where a logged-out user's registSource becomes "null".
     */
    public static void trackOffShelfProductClick(String custName, String clickPosition, String registSource) {
        trackOfflineCustH5Click(custName, clickPosition, registSource);
    }

    /**
     * Emits Order_now with the calendar flag and result as given.
     */
    public static void trackPreviewAppointment(boolean isOpenCalendar, String result) {
        trackOrderNowClick(isOpenCalendar, result);
    }

    /**
     * Emits Newproduct_tab with accountId-based identity.
     */
    public static void trackPreviewTab(String tabName) {
        trackNewProductTabClick(tabName);
    }

    /**
     * Emits Shequ_share_click, keeping channel first and position second.
     */
    public static void trackShare(String shareChannel, String sharePosition) {
        trackShequShareClick(shareChannel, sharePosition);
    }

    /**
     * Emits Click_login_reg with the phone number and source supplied by the caller.
     */
    public static void trackVerifyCodeSubmit(String phoneNumber, String registSource) {
        trackLoginRegClick(phoneNumber, registSource);
    }
}

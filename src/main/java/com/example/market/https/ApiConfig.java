/*
 * Holds the server base URLs as public mutable statics and derives the H5 page URLs from h5Url.
 */
package com.example.market.https;

public class ApiConfig {
    private static String defaultServer = "http://203.0.113.10:8020/";
    private static final String baseServer = defaultServer;
    private static final String defaultServerUrl = defaultServer;
    /**
     * serverUrl and fallbackUrl both start out equal to defaultServer; the final copies only fix
     * that starting value.
     */
    public static String serverUrl = baseServer;
    public static String apiUrl = "http://api.market-service.example/";
    public static String userApiUrl = "http://user.api.market-service.example/";
    public static String communityApiUrl = "http://community.api.market-service.example/";
    public static String mainApiUrl = "http://api.market-service.example/";
    public static String h5Url = "http://h5.market-service.example/";
    public static String fallbackUrl = defaultServerUrl;

    /**
     * These page URLs are concatenated once, during class initialization, so assigning a new h5Url
     * later leaves them on the old host; apiUrl, by contrast, is read on every MallApi call.
     */
    public static String postingRulesUrl = h5Url + "html/page/posting_rules.html";
    public static String feedbackUrl = h5Url + "html/page/feedback.html";
    public static String marketUrl = h5Url + "html/market/market10.html";
    public static String loanMatchUrl = h5Url + "html/page/loan_match/match.html";
    public static String loanIdentityUrl = h5Url + "html/page/loan_match/identity.html";
    // 帮助中心
    public static String helpCenterUrl = h5Url + "html/page/help_center.html";
    // 意见反馈
    public static String feedbackPageUrl = h5Url + "html/page/feedback.html";
    // 关于我们
    public static String aboutUsUrl = h5Url + "html/page/aboutus.html";
    public static String collectionUrl = h5Url + "html/activity/collection/index.html";
    // 用户条约
    public static String userAgreementUrl = h5Url + "html/page/xieyi/yonghu_xieyi.html";
    public static String haveToMoneyUrl = h5Url + "html/activity/haveToMoney/index.html";
    public static String preloadUrl = h5Url + "html/page/preload.html";
}

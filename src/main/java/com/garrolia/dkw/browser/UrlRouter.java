/*
 * Dispatches in-app links carried as an Intent's data URI. route accepts only a URI with a
 * non-empty path whose scheme and host pass BrowserLauncher.isValidUrl. It parses the query with
 * UrlParser, reports any activityId, and then branches on the path. /jump opens BrowserActivity,
 * /native looks the target up in routes, /native_new loads a class by name, /isInstall runs a
 * JavaScript callback in the stored WebView, and /wx_guanzhu opens WeChat. need_login=1 with no
 * user id sends the user to login instead. Only the /jump branch returns true.
 */
package com.garrolia.dkw.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.app.commonlibrary.views.toast.ToastUtil;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.MyBrowserecordActivity;
import com.garrolia.dkw.activity.loancenter.ShouldBeDownActivity;
import com.garrolia.dkw.activity.usercenter.AttentionWeChatActivity;
import com.garrolia.dkw.activity.usercenter.CreditReportActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.PersonalInformationActivity;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.ResponseCallback;
import com.garrolia.dkw.util.AppLogger;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.UserManager;
import com.tencent.mm.sdk.modelbiz.JumpToBizWebview;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 类描述： Url解析处理
 */
public class UrlRouter {

    /**
     * Maps the name parameter of /native links to a screen; two names lead to
     * ShouldBeDownActivity, and keys match case-sensitively.
     */
    public static Map<String,Class<?>> routes = new HashMap<String, Class<?>>();

    private static UrlRouter instance = new UrlRouter();
    /**
     * Set through setWebView and kept across calls; /isInstall creates one if it is still null.
     */
    private static WebView webView;

    private UrlRouter() {

    }

    public static UrlRouter getInstance() {
        return instance;
    }

    /** The page whose link is routed next; the install check answers it. */
    public static void setWebView(WebView view) {
        webView = view;
    }

    static {

        routes.put("login", LoginPhoneActivity.class);
        routes.put("product_detail", LoanDetailActivity.class);
        routes.put("home", MainActivity.class);
        routes.put("persion_info", PersonalInformationActivity.class);
        routes.put("bbs_detail", BBSDetailActivity.class);
        routes.put("calculator", CounterActivity.class);
        routes.put("wechat_attention", AttentionWeChatActivity.class);
        routes.put("credit_wechat_attention", CreditReportActivity.class);
        routes.put("my_collection", MyBrowserecordActivity.class);
        routes.put("should_be_down", ShouldBeDownActivity.class);
        routes.put("bookkeeping", ShouldBeDownActivity.class);

    }

    /**
     * 路由解析
     */
    public boolean route(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        String urlString = uri.toString();
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        String pathString = uri.getPath();
        if (TextUtils.isEmpty(pathString)) {
            return false;
        }
        // For example, a link with the right scheme, another host and path /native is rejected
        // here before any parsing.
        if (!BrowserLauncher.isValidUrl(urlString)) {
            return false;
        }
        // In /jump, non-empty intent extras win over the query values of the same name. In /native
        // and /native_new, the extras go in first and a same-named query parameter then overwrites
        // them.
        String areaId = intent.getStringExtra("areaId");
        String pageId = intent.getStringExtra("pageId");
        UrlParams params = UrlParser.parse(urlString);
        String needLoginFlag = params.get("need_login");
        String activityId = params.get("activityId");
        if(!TextUtils.isEmpty(activityId)){
            // Fire-and-forget: the callbacks ignore the outcome, and the hit is sent before the
            // login check, so it is reported even when login or routing stops the link.
            ApiRequests2.updateActivityHits(context, activityId, new ResponseCallback<String>() {
                @Override
                public void onSucceed(Context context, String model) {

                }

                @Override
                public void onError(Context context, String errorMsg) {

                }

                @Override
                public void onFinished(Context context) {

                }
            });
        }
        boolean needLogin = false;
        // Only the exact text "1" requires login.
        if (!TextUtils.isEmpty(needLoginFlag) && TextUtils.equals("1", needLoginFlag)) {
            needLogin = true;
        }
        if ("/jump".equals(pathString)) {// 通过h5加载内容跳转
            if (params == null) {
                return false;
            }
            String nav = params.get("nav");
            String url = params.get("url");
            if (!TextUtils.isEmpty(url))
                url = url.trim();
            // The activity id is appended with '?' or '&': page becomes page?activityId=7, and
            // page?x=1 becomes page?x=1&activityId=7.
            if (!TextUtils.isEmpty(url)){
                if(url.contains("?")){
                    url+="&activityId="+activityId;
                }else{
                    url+="?activityId="+activityId;
                }

            }

            String display = params.get("display");
            Bundle bundle = new Bundle();
            bundle.putString("nav", nav);
            bundle.putString("url", url);
            bundle.putString("display", display);
            bundle.putString("jumpuri", urlString);
            if (!TextUtils.isEmpty(areaId)) {
                bundle.putString("areaId", areaId);
            } else {
                try {
                    bundle.putString("areaId", params.get("areaId"));
                } catch (Exception e) {}
            }
            if (!TextUtils.isEmpty(pageId)) {
                bundle.putString("pageId", pageId);
            } else {
                try {
                    bundle.putString("pageId", params.get("pageId"));
                } catch (Exception e) {}
            }

            // The bundle built above is not passed on when login is required, and the link still
            // counts as handled.
            if(needLogin && TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                DialogHelper.navigateToLogin(context,null);
                return true;
            }

            BrowserLauncher.openBrowser(context, bundle);
            return true;
        }
        else if ("/native".equals(pathString)) {
            String moduleName = params.get("name");
            Bundle bundle = new Bundle();
            bundle.putString("areaId", areaId);
            bundle.putString("pageId", pageId);
            Class<?> clazz = routes.get(moduleName);
            // An unknown or missing name returns false before anything launches.
            if (clazz == null) {
                return false;
            }
            bundle.putString("activityClass", clazz.getName());
            if (params != null) {
                Set<String> keys = params.keys();
                if (keys != null) {
                    // Every query name except name is copied as its first value in text form.
                    for (String key : keys) {
                        if (key.equals("name")) {
                            continue;
                        }
                        bundle.putString(key, params.get(key));
                    }
                }
            }
            if(needLogin && TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                DialogHelper.navigateToLogin(context,null);
            } else {
                BrowserLauncher.openActivity(context, clazz, bundle);
            }
        }else if ("/native_new".equals(pathString)) {//新的路由处理
            // a_name is relative to this package: usercenter.LoginPhoneActivity resolves to
            // com.garrolia.dkw.activity.usercenter.LoginPhoneActivity. A class that cannot be
            // loaded is logged, and the link returns false.
            String module_name = "com.garrolia.dkw.activity";
            String a_name = params.get("a_name");
            String packageName = context.getPackageName();
            String moduleName = module_name+"." +a_name;
            try {
                Class<?> cls = Class.forName(moduleName);
                Bundle bundle = new Bundle();
                bundle.putString("areaId", areaId);
                bundle.putString("pageId", pageId);
                if (params != null) {
                    Set<String> keys = params.keys();
                    if (keys != null) {
                        for (String key : keys) {
                            bundle.putString(key, params.get(key));
                        }
                    }
                }

                if(needLogin && TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
                    DialogHelper.navigateToLogin(context,null);
                } else {
                    BrowserLauncher.openActivity(context, cls, bundle);
                }
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        } else if ("/isInstall".equals(pathString)) {
            String backFlagName = params.get("callback");
            // With callback onInstalled, the script is javascript:(function() {onInstalled(1)})(),
            // always passing 1.
            String jsScript = "javascript:(function() {" + backFlagName + "(" + 1 + ")})()";
            if (webView == null) {
                webView = new WebView(context.getApplicationContext());
            }
            webView.loadUrl(jsScript);
        } else if ("/wx_guanzhu".equals(pathString)) {
            // The request is sent only when WeChat is installed and supports the API, and that
            // path returns without a toast. Otherwise the matching hint is shown.
            IWXAPI api = WXAPIFactory.createWXAPI(context, "", true);
            String hint = null;
            if (!api.isWXAppInstalled() && context != null) {
                hint = "请先安装微信应用";
            } else if (!api.isWXAppSupportAPI() && context != null) {
                hint = "微信版本过低，请先更新微信应用";
            } else {
                JumpToBizWebview.Req req = new JumpToBizWebview.Req();
                req.toUserName = "";
                req.webType = 0;
                req.extMsg = "";
                api.sendReq(req);
                return false;
            }
            ToastUtil.showPrimary(hint);
        }
        // Every branch except /jump, and any unknown path, ends here.
        return false;
    }
}

/*
 * Turns a push payload's JSON into an app screen: buildIntent returns an Intent for a local
 * notification, and openTarget starts the screen at once. Both branch on the "target" string: "1"
 * loan detail, "2" WebActivity with a userId query inserted, "3" browser, 3001–3003 and "6" forum
 * post, 3005 followers, and a fallback; "4" exists only in buildIntent. For the forum and follower
 * targets, both read DemoIntentService.pendingCount to pick a single detail screen or
 * IssueActivity, then reset it to 0. Intents from buildIntent carry the ids that
 * handleLaunchIntent later reads to send click feedback.
 */
package com.garrolia.dkw.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.preview.PreviewActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.hotfix.utils.ApplicationContext;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.util.LogUtil;
import com.garrolia.dkw.util.SensorsEventTracker;
import com.garrolia.dkw.util.UserManager;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.browser.BrowserActivity;

import org.json.JSONObject;

public class PushHelper {

    /**
     * Created eagerly. The private constructor keeps it the only instance, so the alias field is
     * shared by all callers.
     */
    private static PushHelper instance = new PushHelper();
    private String alias;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        return instance;
    }

    /**
     * Only builds the intent and never starts it. The result always has FLAG_ACTIVITY_NEW_TASK. It
     * has no component class when no branch sets one or when an exception is caught and logged.
     */
    public Intent buildIntent(Context context, JSONObject json, String messageId, String taskId) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 带上推送上报所需的字段
        if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(taskId)) {
            intent.putExtra("extra_message_id", messageId);
            intent.putExtra("extra_task_id", taskId);
        }
        try {
            if (json != null) {
                if (json.optString("target").equals("1")) {
                    intent.setClass(context, LoanDetailActivity.class);
                    intent.putExtra("articleId", "");
                    intent.putExtra("productId", json.optString("id"));
                    intent.putExtra("isRecommend", json.optString("isRecommend"));
                    intent.putExtra("title", json.optString("title"));
                    intent.putExtra("productName", json.optString("productName"));
                    intent.putExtra("linkUrl", json.optString("linkUrl"));
                    intent.putExtra("alert", json.optString("alert"));
                    // tabType is added only when the key exists, so the activity sees no extra
                    // rather than 0.
                    if (json.has("tabType")) intent.putExtra("tabType", json.optInt("tabType"));
                } else if (json.optString("target").equals("2")) {
                    // optString gives "" for a missing key, so str is never null. An empty link
                    // stays "" through the split below.
                    String str = json.optString("linkUrl");
                    if (!TextUtils.isEmpty(str)) {
                        str = str.trim();
                    }
                    // Splits on a literal "?" and rebuilds the address with userId as the first
                    // parameter. With a token and user id 42, "host/p?a=1" becomes
                    // "host/p?userId=42&a=1". Without a token it becomes "host/p?userId=&a=1".
                    // Only the first two pieces are kept, so text after a second "?" is dropped.
                    // An address with no "?" is used unchanged.
                    String[] strArr = str.split("[?]");
                    String uri = "";
                    if (strArr.length > 1) {
                        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                            uri = strArr[0] + "?userId=" + UserManager.getInstance().getUserId() + "&" + strArr[1];
                        } else {
                            uri = strArr[0] + "?userId=" + "&" + strArr[1];
                        }
                    } else {
                        uri = str;
                    }
                    // WebActivity receives the address under "uri", while browser targets use
                    // "url".
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("title", json.optString("articleTitle"));
                    intent.putExtra("PushDetail", json.optString("alert"));
                    intent.putExtra("uri", uri);
                } else if (json.optString("target").equals("3")) {
                    intent.setClass(context, BrowserActivity.class);
                    String str = json.optString("linkUrl");
                    intent.putExtra("title", json.optString("articleTitle"));
                    intent.putExtra("PushDetail", json.optString("alert"));
                    intent.putExtra("url", str);
                } else if (json.optString("target").equals("3001") ||
                        json.optString("target").equals("3002") ||
                        json.optString("target").equals("3003") ||
                        json.optString("target").equals("3003") ||
                        json.optString("target").equals("6")) {
                    intent.putExtra("title", json.optString("articleTitle"));
                    intent.putExtra("PushDetail", json.optString("alert"));
                    intent.putExtra("url", json.optString("linkUrl"));
                    // With one pending payload, the tap opens BBSDetailActivity for the post. With
                    // several, it opens IssueActivity. With 0, no class is set. The counter is
                    // reset when the intent is built, not when the notification is tapped.
                    if (DemoIntentService.pendingCount == 1) {
                        intent.setClass(context, BBSDetailActivity.class);
                        intent.putExtra("articlePostId", json.optString("articlePostId"));
                        intent.putExtra("isCollection", json.optString("isCollection"));
                        intent.putExtra("accountId", json.optString("accountId"));
                    } else if (DemoIntentService.pendingCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                    }
                    DemoIntentService.pendingCount = 0;
                } else if (json.optString("target").equals("3005")) {
                    if (DemoIntentService.pendingCount == 1) {
                        intent.setClass(context, FansAndConcernActivity.class);
                        intent.putExtra("from", 2);
                    } else if (DemoIntentService.pendingCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                    }
                    DemoIntentService.pendingCount = 0;
                } else if (json.optString("target").equals("4")) {
                    // Login here is judged by UserSession.UserInfo.token, while target "2" checks
                    // UserManager's token.
                    if (!TextUtils.isEmpty(UserSession.UserInfo.token)) {
                        intent.setClass(context, PreviewActivity.class);
                    } else {
                        intent.setClass(context, LoginPhoneActivity.class);
                    }
                } else {
                    // Reads "linkUrl", whereas openTarget's fallback reads "url". With no link,
                    // the intent returns without a component class.
                    String url = json.optString("linkUrl");
                    intent.putExtra("title", json.optString("articleTitle"));
                    intent.putExtra("PushDetail", json.optString("alert"));
                    intent.putExtra("url", url);
                    if (TextUtils.isEmpty(url)) {
                        return intent;
                    }
                    intent.setClass(context, BrowserActivity.class);
                }
            }
        } catch (Exception e) {
            Log.e("777", e.getMessage());
        }
        return intent;
    }

    /**
     * app启动的时候检查一下有没有未上报数据，有的话补报一下
     */
    public void handleLaunchIntent(Activity activity) {
        // Intended for an activity started from a buildIntent intent. It forwards the ids, title,
        // PushDetail and url extras to reportClickFeedback, with an empty page name and button
        // name "2". It returns quietly for a null or finishing activity, missing extras, or any
        // exception.
        if (activity == null) return;
        try {
            if (activity.isFinishing()) {
                return;
            }
            Intent intent = activity.getIntent();
            if (intent == null) return;
            if (!intent.hasExtra("extra_task_id") || !intent.hasExtra("extra_message_id"))
                return;
            String taskId = intent.getStringExtra("extra_task_id");
            String messageId = intent.getStringExtra("extra_message_id");
            String clickTitle = intent.getStringExtra("title");
            String clickContent = intent.getStringExtra("PushDetail");
            String clickPosition = intent.getStringExtra("url");

            if (!TextUtils.isEmpty(taskId) && !TextUtils.isEmpty(messageId)) {
                getInstance().reportClickFeedback(activity, taskId, messageId, "", "2", clickPosition, clickTitle, clickContent);
            }
        } catch (Exception ex) {
        }
    }

    public void initPush(Context context) {
        if (context == null) {
            return;
        }
        // Both SDK calls get the application context rather than the caller's. DemoIntentService
        // is registered as the receiver for the callbacks handled there.
        Context appContext = context.getApplicationContext();
        PushManager.getInstance().initialize(appContext, DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(appContext, DemoIntentService.class);
    }

    /**
     * 点击推送后上报反馈
     */
    public void reportClickFeedback(Context context, String taskId, String messageId, String pageName, String buttonName, String route, String infoName, String infoDesc) {
        try {
            // Returns before sending feedback or tracking if either id is empty. Errors from the
            // SDK or the tracker are swallowed.
            if (TextUtils.isEmpty(messageId) || TextUtils.isEmpty(taskId)) return;

            // 反馈透传消息
            boolean success = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90004);
            Log.e("NotificationReceiver", "call sendFeedbackMessage = " + (success ? "success" : "failed"));

            SensorsEventTracker.trackPushClick(pageName, buttonName, route, infoName, infoDesc);
        } catch (Exception ex) {
        }
    }

    /**
     * 打开通知目标
     */
    public void openTarget(Context context, JSONObject json) {
        // Used for payloads not marked isTransparent. Target "1" goes through
        // LoanDetailActivity.start, using optInt's 0 when tabType is absent. Targets "3" and the
        // fallback open addresses through AppUtils.openUrlInNewTask. The other targets start
        // activities from the service context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK.
        try {
            if (json != null) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (json.optString("target").equals("1")) {
                    LoanDetailActivity.start(context, json.optString("id"), json.optInt("tabType"), json.optString("productName"), "", "", "", "");
                } else if (json.optString("target").equals("2")) {
                    // Applies the same userId rewrite as buildIntent, but without trimming, so
                    // surrounding spaces stay in the address.
                    String str = json.optString("linkUrl");
                    String[] strArr = str.split("[?]");
                    String uri = "";
                    if (strArr.length > 1) {
                        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
                            uri = strArr[0] + "?userId=" + UserManager.getInstance().getUserId() + "&" + strArr[1];
                        } else {
                            uri = strArr[0] + "?userId=" + "&" + strArr[1];
                        }
                    } else {
                        uri = str;
                    }
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("title", json.optString("articleTitle"));
                    intent.putExtra("uri", uri);
                    context.startActivity(intent);
                } else if (json.optString("target").equals("3")) {
                    String url = json.optString("linkUrl");
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    AppUtils.openUrlInNewTask(context, url, "");
                } else if (json.optString("target").equals("3001") ||
                        json.optString("target").equals("3002") ||
                        json.optString("target").equals("3003") ||
                        json.optString("target").equals("3003") ||
                        json.optString("target").equals("6")) {
                    // Same rule as buildIntent: 1 opens the post, more than 1 opens IssueActivity,
                    // and 0 starts nothing. The counter is reset afterwards.
                    if (DemoIntentService.pendingCount == 1) {
                        intent.setClass(context, BBSDetailActivity.class);
                        intent.putExtra("articlePostId", json.optString("articlePostId"));
                        intent.putExtra("isCollection", json.optString("isCollection"));
                        intent.putExtra("accountId", json.optString("accountId"));
                        context.startActivity(intent);
                    } else if (DemoIntentService.pendingCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                        context.startActivity(intent);
                    }
                    DemoIntentService.pendingCount = 0;
                } else if (json.optString("target").equals("3005")) {
                    if (DemoIntentService.pendingCount == 1) {
                        intent.setClass(context, FansAndConcernActivity.class);
                        intent.putExtra("from", 2);
                        context.startActivity(intent);
                    } else if (DemoIntentService.pendingCount > 1) {
                        intent.setClass(context, IssueActivity.class);
                        context.startActivity(intent);
                    }
                    DemoIntentService.pendingCount = 0;
                }else {
                    // The fallback reads "url", not "linkUrl". When it is empty, a fixed in-app
                    // home address is opened instead, and a "4" target lands here too.
                    String url = json.optString("url");
                    if (TextUtils.isEmpty(url)) {
                        AppUtils.openUrlInNewTask(context, "xulugj://www.app.example/native?name=home&index=0", "");
                        return;
                    }
                    AppUtils.openUrlInNewTask(context, url, "");
                }
            }
        } catch (Exception e) {
            Log.e("PushHelper", "openTarget failed", e);
        }
    }

    /**
     * 绑定别名
     */
    public void bindAlias2() {
        // Reads accountId afresh on each call. A null id, or one of at most two characters such as
        // "ab", is not bound, while "abc" is. The field keeps the value either way.
        alias = UserSession.UserInfo.accountId;
        if (alias == null || alias.length() <= 2) return;
        LogUtil.log("GTPushManager", "alias = " + alias);
        PushManager.getInstance().bindAlias(AppApplication.getInstance().getApplicationContext(), alias);
    }

    public String getClientId() {
        // Queries the SDK twice. It returns "" when the client id is null or empty, and otherwise
        // the value of the second query.
        if (TextUtils.isEmpty(PushManager.getInstance().getClientid(ApplicationContext.context)))
            return "";
        return PushManager.getInstance().getClientid(ApplicationContext.context);
    }
}

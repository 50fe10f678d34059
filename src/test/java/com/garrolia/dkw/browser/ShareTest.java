package com.garrolia.dkw.browser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.push.PushTest;
import com.garrolia.dkw.util.UserSession;
import com.garrolia.dkw.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private AppRun run;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        UserSession.UserInfo.clearLoginInfo();
        run.stop();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_app_text)).getText().toString();
    }

    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    /** WeChat answering a share: it starts the app's WXEntryActivity with its response. */
    private Activity weChatAnswers(int errCode) {
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class)
                .putExtra("_wxapi_baseresp_errcode", errCode)).setup().get();
    }

    private JsonObject user(String accountId) throws Exception {
        for (JsonElement e : PushTest.db(run).getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("accountId").getAsString().equals(accountId)) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void pageShareToWeChatIsCreditedByTheServer() throws Exception {
        PushTest.login(run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        run.settle();
        PushManager.deliverMessage(app, new GTTransmitMessage("t1", "m1", "{\"target\":\"3\",\"linkUrl\":\"http://h5.example/act\"}".getBytes()));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView page = web(browser.getWindow().getDecorView());
        install("com.tencent.mm");
        int points = user("1001").has("points") ? user("1001").get("points").getAsInt() : 0;

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "xulugj://www.app.example/share?title=T&content=C&share_url=http://h5.example/s&img="));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_platform_tv).performClick();
        assertTrue(weChatAnswers(0).isFinishing());
        assertEquals(app.getString(R.string.wx_ok), toast());
        run.settle();
        assertEquals(points + 5, user("1001").get("points").getAsInt());
    }

    @Test
    public void postShareToldFailureCancelAndWeChatError() throws Exception {
        Activity post = Robolectric.buildActivity(BBSDetailActivity.class,
                new Intent(app, BBSDetailActivity.class).putExtra("articlePostId", "1")).setup().get();
        run.settle();
        post.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_qq).performClick();
        assertEquals("分享失败啦", toast());

        install("com.tencent.mobileqq");
        run.settle();
        post.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_qq).performClick();
        shadowOf(post).callOnActivityResult(10103, Activity.RESULT_CANCELED, null);
        assertEquals("分享取消啦", toast());

        weChatAnswers(-3);
        assertEquals(app.getString(R.string.wx_fail), toast());
    }

    @Test
    public void postShareOpensWeChatWithThePost() throws Exception {
        install("com.tencent.mm");
        Activity post = Robolectric.buildActivity(BBSDetailActivity.class,
                new Intent(app, BBSDetailActivity.class).putExtra("articlePostId", "1")).setup().get();
        run.settle();
        post.findViewById(R.id.iv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_wx).performClick();
        Intent wechat = shadowOf(post).getNextStartedActivity();
        assertEquals("com.tencent.mm", wechat.getPackage());
        assertEquals("闪电借两小时到账", wechat.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("上午申请，中午就到账了，额度3000。", wechat.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(wechat.getStringExtra("url").endsWith("/h5/post.html?articleId=1"));
        assertEquals("http://share-images.example/app/share_icon.png", wechat.getStringExtra("image"));
    }

    @Test
    public void productWithoutLinkIsNotShared() throws Exception {
        PushTest.login(run);
        for (JsonElement e : PushTest.db(run).getAsJsonArray("products")) e.getAsJsonObject().addProperty("productUrl", "");
        LoanDetailActivity.start(app, "1", 0, "闪电借", "", "", "", "");
        Activity detail = Robolectric.buildActivity(LoanDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        run.settle();
        Object before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_share).performClick();
        assertEquals("分享链接不能为空", toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}

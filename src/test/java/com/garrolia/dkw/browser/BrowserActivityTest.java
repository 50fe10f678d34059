package com.garrolia.dkw.browser;

import static com.garrolia.dkw.ShellTests.launch;
import static com.garrolia.dkw.ShellTests.nextStarted;
import static com.garrolia.dkw.ShellTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.application.WebViewOB;
import com.garrolia.dkw.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    private AppRun run;
    private ActivityController<MainActivity> main;
    private BrowserActivity browser;
    private WebView web;

    @Before
    public void setUp() throws Exception {
        ShellTests.reset();
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        ShellTests.close(main);
        run.stop();
    }

    private void open(Intent intent) {
        browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        web = ((CustomBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.browser_container)).getWebView();
    }

    private void open(String url) {
        open(new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", url));
    }

    /** The page navigates to url: true when the app's code takes it over from the WebView. */
    private boolean go(String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void floatingEntryOpensItsPageWithTheBridge() throws Exception {
        main = launch(run);
        main.get().findViewById(R.id.view_home_activity_iv_icon).performClick();
        Intent page = nextStarted();
        open(page);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/h5/activity.html"));
        assertTrue(shadowOf(web).getJavascriptInterface("jsObj") instanceof WebViewOB);
        assertTrue(web.getSettings().getUserAgentString().endsWith("xulugj"));
    }

    @Test
    public void accountIsAddedToTheHelperPages() {
        UserSession.UserInfo.accountId = "1001";
        open("http://h5.lender.example/mydkguanjia/card.html?from=tab");
        assertEquals("http://h5.lender.example/mydkguanjia/card.html?from=tab&accountId=1001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void serviceCommandOpensQqOrCallsOnceAllowed() {
        open("http://h5.lender.example/h5/activity.html");
        assertTrue(go("xulugj://www.app.example/kefu?type=0&qq=10001"));
        assertEquals("mqqwpa://im/chat?chat_type=crm&uin=10001&version=1&src_type=web", nextStarted().getDataString());
        assertFalse(go("xulugj://www.app.example/kefu?type=1&phone=4000000000"));
        assertNull(nextStarted());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        assertTrue(go("xulugj://www.app.example/kefu?type=1&phone=4000000000"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void shareUnlockRouteAndCloseCommands() {
        open("http://h5.lender.example/h5/activity.html");
        assertTrue(go("xulugj://www.app.example/share?title=t&content=c&share_url=http://h5.lender.example/s.html&img=http://h5.lender.example/static/s.png"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.share_wx_platform_tv).performClick();
        assertEquals("分享失败啦", toast());
        assertFalse(sheet.isShowing());

        assertTrue(go("xulugj://www.app.example/unlock?title=t&share_url=http://h5.lender.example/s.html&need_login=1"));
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        assertTrue(go("xulugj://www.app.example/native?name=calculator"));
        assertEquals("xulugj://www.app.example/native?name=calculator", shadowOf(browser).getNextStartedActivityForResult().intent.getDataString());

        assertTrue(go("xulugj://www.app.example/isInstall?callback=installed"));
        Robolectric.buildActivity(FrontControllerActivity.class, shadowOf(browser).getNextStartedActivityForResult().intent).setup();
        assertEquals("javascript:(function() {installed(1)})()", shadowOf(web).getLastLoadedUrl());

        assertTrue(go("xulugj://www.app.example/close?target=" + "xulugj%3A%2F%2Fwww.app.example%2Fnative%3Fname%3Dhome"));
        assertEquals("xulugj://www.app.example/native?name=home", nextStarted().getDataString());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void failedPageShowsTheReloadPageUntilItLoads() {
        open("http://h5.lender.example/h5/activity.html");
        View error = (View) browser.findViewById(R.id.btn_reload).getParent();
        String page = "http://h5.lender.example/h5/activity.html";
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR", page);
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("加载出现一点小状况，点击刷新", ((TextView) browser.findViewById(R.id.error_msg_tv)).getText().toString());
        browser.findViewById(R.id.btn_reload).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebViewClient().onPageFinished(web, page);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void outsideSchemesGoToOtherAppsAndMissingAppsAreToldApart() {
        open("http://h5.lender.example/h5/activity.html");
        assertTrue(go("tel:4000000000"));
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        assertFalse(go("http://h5.lender.example/h5/other.html"));
        shadowOf(web).getDownloadListener().onDownloadStart("http://h5.lender.example/files/app.apk", "", "", "application/vnd.android.package-archive", 1);
        assertEquals("http://h5.lender.example/files/app.apk", nextStarted().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(go("weixin://dl/business"));
        assertEquals("请将微信更新至最新版本", toast());
        assertTrue(go("alipays://platformapi/startapp"));
        assertEquals("手机未安装应用,请先安装", toast());
    }
}

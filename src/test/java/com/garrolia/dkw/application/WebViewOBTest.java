package com.garrolia.dkw.application;

import static com.garrolia.dkw.ShellTests.launch;
import static com.garrolia.dkw.ShellTests.nextStarted;
import static com.garrolia.dkw.ShellTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.hfivetab.H5TabFragment;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.activity.loancenter.fragment.HomeLoanProductFragment;
import com.garrolia.dkw.browser.BrowserActivity;
import com.garrolia.dkw.browser.CustomBrowserFragment;
import com.garrolia.dkw.dialog.GetIntegralDialog;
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

/** The page-facing methods of jsObj, called on the object the screens register. */
@RunWith(RobolectricTestRunner.class)
public class WebViewOBTest {

    private AppRun run;
    private ActivityController<MainActivity> main;
    private BrowserActivity browser;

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

    private static WebViewOB bridge(WebView web) {
        return (WebViewOB) shadowOf(web).getJavascriptInterface("jsObj");
    }

    private WebViewOB browserBridge() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class).putExtra("url", "http://h5.lender.example/h5/activity.html");
        browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        return bridge(((CustomBrowserFragment) browser.getSupportFragmentManager().findFragmentById(R.id.browser_container)).getWebView());
    }

    @Test
    public void middleTabPageSendsTheUserToTheLoanTab() throws Exception {
        main = launch(run);
        FragmentHostTabGroup tabs = main.get().findViewById(R.id.main_tabgroup1);
        main.get().findViewById(R.id.ll_mid).performClick();
        H5TabFragment h5 = (H5TabFragment) tabs.getCurrentFragment();
        assertTrue(shadowOf(h5.getWebView()).getLastLoadedUrl().contains("/h5/activity.html?accountId=&loginToken="));

        bridge(h5.getWebView()).GotoLoanLists();
        run.settle();
        assertEquals(1, tabs.getCurrentPosition());
        assertTrue(tabs.getCurrentFragment() instanceof HomeLoanProductFragment);
    }

    @Test
    public void pageAsksWhoIsSignedInAndWhichChannel() {
        WebViewOB ob = browserBridge();
        assertEquals("", ob.checkLoaded());
        assertEquals(NewLoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        UserSession.UserInfo.token = "t";
        UserSession.UserInfo.accountId = "1001";
        assertEquals("1001", ob.checkLoaded());
        assertNull(nextStarted());
        assertEquals("hbg", ob.getchannel());
    }

    @Test
    public void pageOpensScreensSharesAndCloses() {
        WebViewOB ob = browserBridge();
        ob.gotoLoanDetailPreview("1", "闪电借", "http://h5.lender.example/h5/apply.html");
        Intent preview = nextStarted();
        assertEquals(LoanDetailPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("1", preview.getStringExtra("productId"));

        ob.ToOtherActivity("xulugj://www.app.example/native?name=calculator");
        assertEquals("xulugj://www.app.example/native?name=calculator", nextStarted().getDataString());

        ob.ShareApp("标题", "http://h5.lender.example/s.html", "http://h5.lender.example/static/s.png", "", "描述");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.share_wx_platform_tv));

        ob.CloseWeb();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pageSetsTheBarColourAndShowsPoints() {
        WebViewOB ob = browserBridge();
        ob.SetStatus("#ff0000", "#ffffff", "");
        assertEquals(Color.RED, ((ColorDrawable) browser.findViewById(R.id.tool_bar).getBackground()).getColor());
        ob.SetStatus("red-ish", "#ffffff", "");
        assertEquals(Color.RED, ((ColorDrawable) browser.findViewById(R.id.tool_bar).getBackground()).getColor());

        ob.ShowIntegralDialog("10", "http://h5.lender.example/static/i.png", "", "1", "签到成功");
        browser.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(browser.getSupportFragmentManager().findFragmentByTag(GetIntegralDialog.class.getSimpleName()));
        ob.ShowIntegralDialog("10", "", "", "2", "积分+10");
        assertEquals("积分+10", toast());
    }
}

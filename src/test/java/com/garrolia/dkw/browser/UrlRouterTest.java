package com.garrolia.dkw.browser;

import static com.garrolia.dkw.ShellTests.db;
import static com.garrolia.dkw.ShellTests.launch;
import static com.garrolia.dkw.ShellTests.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.activity.CounterActivity;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UrlRouterTest {

    private AppRun run;
    private ActivityController<MainActivity> main;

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

    /** What the screen named by the link opens, as when a page or another app follows it. */
    private Intent follow(String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(FrontControllerActivity.class, view).setup();
        return nextStarted();
    }

    private String tracks() throws Exception {
        run.settle();
        return String.valueOf(db(run).getAsJsonArray("tracks"));
    }

    @Test
    public void appLinkOfAFloatingEntryRoutesToItsScreen() throws Exception {
        db(run).getAsJsonArray("lays").get(0).getAsJsonObject()
                .addProperty("layUrl", "xulugj://www.app.example/native?name=calculator&activityId=a9");
        main = launch(run);
        main.get().findViewById(R.id.view_home_activity_iv_icon).performClick();
        Intent link = nextStarted();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), link.getPackage());

        Robolectric.buildActivity(FrontControllerActivity.class, link).setup();
        Intent screen = nextStarted();
        assertEquals(CounterActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(CounterActivity.class.getName(), screen.getStringExtra("activityClass"));
        assertTrue(tracks().contains("\"activityId\":\"a9\""));
    }

    @Test
    public void aLinkWhileTheAppIsNotRunningOpensHomeBehindItsScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.app.example/native?name=calculator"));
        Robolectric.buildActivity(FrontControllerActivity.class, view).setup();
        assertEquals(CounterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void homeLinkWithAnIndexSelectsThatTab() throws Exception {
        main = launch(run);
        Intent home = follow("xulugj://www.app.example/native?name=home&index=1");
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        main.newIntent(home);
        run.settle();
        assertEquals(1, ((FragmentHostTabGroup) main.get().findViewById(R.id.main_tabgroup1)).getCurrentPosition());
    }

    @Test
    public void jumpOpensThePageInTheBrowserAndAsksForLoginFirstWhenTheLinkSays() throws Exception {
        Intent page = follow("xulugj://www.app.example/jump?url=http://h5.lender.example/h5/activity.html&nav=1&activityId=a1");
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://h5.lender.example/h5/activity.html?activityId=a1", page.getStringExtra("url"));
        assertEquals("1", page.getStringExtra("nav"));
        assertTrue(tracks().contains("\"activityId\":\"a1\""));

        Intent login = follow("xulugj://www.app.example/jump?url=http://h5.lender.example/h5/activity.html&need_login=1");
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aLinkWithAPercentSignInItsQueryStillOpensItsScreen() throws Exception {
        main = launch(run);
        Intent screen = follow("xulugj://www.app.example/native?name=calculator&rate=5%");
        assertEquals(CounterActivity.class.getName(), screen.getComponent().getClassName());
    }

    @Test
    public void unknownScreenForeignHostOrMissingWeChatOpensNothing() throws Exception {
        main = launch(run);
        assertNull(follow("xulugj://www.app.example/native?name=nosuch"));
        assertNull(follow("xulugj://www.app.example/native_new?a_name=NoSuchActivity"));
        assertNull(follow("xulugj://app.example/native?name=calculator"));
        assertNull(follow("xulugj://www.app.example/wx_guanzhu"));
        assertEquals("请先安装微信应用", ShellTests.toast());
    }

    @Test
    public void weChatFollowOpensWeChatWhenItIsInstalled() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        assertEquals("com.tencent.mm", follow("xulugj://www.app.example/wx_guanzhu").getPackage());
    }
}

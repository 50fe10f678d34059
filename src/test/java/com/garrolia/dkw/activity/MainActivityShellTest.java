package com.garrolia.dkw.activity;

import static com.garrolia.dkw.ShellTests.db;
import static com.garrolia.dkw.ShellTests.launch;
import static com.garrolia.dkw.ShellTests.nextStarted;
import static com.garrolia.dkw.ShellTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.app.commonlibrary.views.tab.FragmentHostTabGroup;
import com.duofan.hbg.R;
import com.example.market.MainActivityMT;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.activity.bbs.fragment.YellowExamineFragment;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailPreviewActivity;
import com.garrolia.dkw.config.AppConstants;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Map;

/** The main screen's own jobs: badges and back, app params, update check, hot patch, pop-ups. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityShellTest {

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
        ShellTests.reset();
    }

    private JsonObject seed(String name) throws Exception {
        return db(run).getAsJsonObject(name);
    }

    /** Has the stand-in answer a path only after the given time, as a slow network would. */
    @SuppressWarnings("unchecked")
    private void slow(String path, long millis) throws Exception {
        Field f = run.server.api.getClass().getDeclaredField("routes");
        f.setAccessible(true);
        Map<String, Object> routes = (Map<String, Object>) f.get(run.server.api);
        Object route = routes.get(path);
        Class<?> type = route.getClass().getInterfaces()[0];
        routes.put(path, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            Thread.sleep(millis);
            m.setAccessible(true);
            return m.invoke(route, args);
        }));
    }

    private static boolean back(MainActivity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return a.isFinishing();
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void badgesShowServerCountsAndCommunityTabAsksForAdmin() throws Exception {
        ShellTests.signIn(run, "1001");
        JsonArray notices = new JsonArray();
        for (int i = 0; i < 100; i++) {
            JsonObject n = new JsonObject();
            n.addProperty("messageAcId", "1001");
            n.addProperty("isRead", "0");
            notices.add(n);
        }
        db(run).add("notices", notices);
        MainActivity a = (main = launch(run)).get();
        assertEquals("2", text(a, R.id.redHot));
        assertEquals("99+", text(a, R.id.tv_message_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_message_num).getVisibility());

        a.findViewById(R.id.ll_bbs).performClick();
        run.settle();
        assertEquals("1", AppConstants.defaultValue);
        assertEquals(a.getString(R.string.refresh), text(a, R.id.tv_strategy));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        MainActivity a = (main = launch(run)).get();
        assertFalse(back(a));
        assertEquals(a.getString(R.string.back_confirm), toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertFalse(back(a));
        assertTrue(back(a));
    }

    @Test
    public void communityUnderMaintenanceSendsBackHome() throws Exception {
        db(run).getAsJsonArray("bottomIcons").get(3).getAsJsonObject().addProperty("state", 2);
        MainActivity a = (main = launch(run)).get();
        FragmentHostTabGroup tabs = a.findViewById(R.id.main_tabgroup1);
        a.findViewById(R.id.ll_bbs).performClick();
        Dialog weihu = ShadowDialog.getLatestDialog();
        assertTrue(weihu.isShowing());
        weihu.findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, tabs.getCurrentPosition());
    }

    @Test
    public void reviewParamsShowTheReviewSkinHideTheLogoAndLeadToTheMall() throws Exception {
        JsonObject params = seed("params");
        params.addProperty("review", "0");
        params.addProperty("version", "3.5.0");
        slow("userCenter/app/param/android", 1500);
        MainActivity a = (main = launch(run)).get();
        FragmentHostTabGroup tabs = a.findViewById(R.id.main_tabgroup1);
        assertTrue(UserSession.firstLaunch);
        assertEquals(View.GONE, a.findViewById(android.R.id.tabs).getVisibility());
        assertEquals(3, tabs.getCurrentPosition());
        assertTrue(tabs.getCurrentFragment() instanceof YellowExamineFragment);
        assertNull(ShadowDialog.getLatestDialog());

        DialogHelper.navigateToLogin(a, null);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, nextStarted()).setup().get();
        assertEquals(View.INVISIBLE, login.findViewById(R.id.new_login_iv_image).getVisibility());
        NewVerifyActivity.start("13800000001", "1", login);
        Robolectric.buildActivity(NewVerifyActivity.class, nextStarted()).setup().get().openMainPage();
        assertEquals(MainActivityMT.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void debugParamsOpenProductsInPreview() throws Exception {
        JsonObject params = seed("params");
        params.addProperty("appxz", "0");
        params.addProperty("version", "3.5.0");
        SpUtils.put(RuntimeEnvironment.getApplication(), "login_frist", false);
        ShellTests.signIn(run, "1001");
        main = launch(run);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_redirect).performClick();
        assertEquals(LoanDetailPreviewActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void paramsOfAnotherVersionTurnNoModeOn() throws Exception {
        JsonObject params = seed("params");
        params.addProperty("review", "0");
        params.addProperty("appxz", "0");
        params.addProperty("version", "3.4.0");
        MainActivity a = (main = launch(run)).get();
        assertFalse(UserSession.firstLaunch);
        assertFalse(UserSession.debugEnabled);
        assertTrue(SpUtils.getBoolean(a, "1.0_sp_bottom_bar_config", false));
        assertEquals(View.VISIBLE, a.findViewById(android.R.id.tabs).getVisibility());
    }

    @Test
    public void newerVersionSetsTheRedDotAndDownloadsTheInstaller() throws Exception {
        JsonObject update = seed("update");
        update.addProperty("code", "42");
        update.addProperty("versionNumber", "3.6.0");
        update.addProperty("downloadUrl", "http://h5.lender.example/static/app.apk");
        MainActivity a = (main = launch(run)).get();
        assertEquals("1", SpUtils.get(a, "isNeedUpdateTips", ""));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本 3.6.0", shadowOf(dialog).getTitle().toString());
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run.settle();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forcedUpdateWhoseFileFailsItsDigestCanBeRetried() throws Exception {
        JsonObject update = seed("update");
        update.addProperty("code", "42");
        update.addProperty("downloadUrl", "http://h5.lender.example/static/app.apk");
        update.addProperty("md5", "0123456789abcdef0123456789abcdef");
        update.addProperty("forcedUpdate", "1");
        MainActivity a = (main = launch(run)).get();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        View update1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        update1.performClick();
        run.settle();
        assertEquals("下载失败，请稍后重试", toast());
        assertTrue(update1.isEnabled());
        assertTrue(dialog.isShowing());
        assertEquals("", SpUtils.get(a, "isNeedUpdateTips", ""));
    }

    @Test
    public void patchFailingVerificationIsNotApplied() throws Exception {
        JsonObject patch = seed("patch");
        patch.addProperty("url", "http://h5.lender.example/static/patch.apk");
        patch.addProperty("patchVersion", "2");
        patch.addProperty("encryption", "0123456789abcdef0123456789abcdef");
        MainActivity a = (main = launch(run)).pause().stop().destroy().get();
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HotfixLogcat")) log.append(item.msg).append('\n');
        assertTrue(log.toString(), log.toString().contains("new version is 2"));
        assertTrue(log.toString(), log.toString().contains("download error"));
        assertFalse(log.toString(), log.toString().contains("patching"));
        String[] kept = new File(a.getFilesDir(), "patch").list();
        assertEquals(0, kept.length);
    }

    @Test
    public void firstRunOffersRegistrationAndTheLoanTabItsPopup() throws Exception {
        MainActivity a = (main = launch(run)).get();
        assertTrue(ShadowLog.getLogsForTag("HotfixLogcat").isEmpty());
        Dialog register = ShadowDialog.getLatestDialog();
        assertNotNull(register.findViewById(R.id.image_paipaidai_bg));
        register.findViewById(R.id.btn_register).performClick();
        run.settle();
        assertEquals(a.getString(R.string.text_register_success), toast());
        assertFalse(register.isShowing());
        assertTrue(db(run).getAsJsonArray("activityJoins").toString().contains("\"a2\""));

        a.findViewById(R.id.ll_product).performClick();
        run.settle();
        assertTrue(DialogHelper.popupDialog.isShowing());
        assertEquals(1, DialogHelper.popViewPager.getAdapter().getCount());
    }

    @Test
    public void laterRunsShowTheCampaignWhichOpensItsProduct() throws Exception {
        SpUtils.put(RuntimeEnvironment.getApplication(), "login_frist", false);
        ShellTests.signIn(run, "1001");
        main = launch(run);
        Dialog campaign = ShadowDialog.getLatestDialog();
        assertEquals("闪电借", ((TextView) campaign.findViewById(R.id.product_title)).getText().toString());
        campaign.findViewById(R.id.btn_redirect).performClick();
        run.settle();
        Intent detail = nextStarted();
        assertEquals(LoanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("productId"));
        assertTrue(db(run).getAsJsonArray("tracks").toString().contains("\"activityId\":\"a1\""));
    }
}

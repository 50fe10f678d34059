package com.garrolia.dkw.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.commonlibrary.utils.EncryptUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.NewLoginActivity;
import com.garrolia.dkw.activity.bbs.BBSDetailActivity;
import com.garrolia.dkw.activity.bbs.FansAndConcernActivity;
import com.garrolia.dkw.activity.bbs.IssueActivity;
import com.garrolia.dkw.activity.loancenter.LoanDetailActivity;
import com.garrolia.dkw.activity.usercenter.LoginPhoneActivity;
import com.garrolia.dkw.activity.usercenter.WebActivity;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppRun run;
    private Application app;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
        app = RuntimeEnvironment.getApplication();
        DemoIntentService.pendingCount = 0;
    }

    @After
    public void tearDown() {
        if (main != null) main.pause().stop().destroy();
        UserSession.UserInfo.clearLoginInfo();
        run.stop();
    }

    /** Signs in the seed user 13800000001 through the app's own login request. */
    public static void login(AppRun run) throws Exception {
        ApiRequests2.login(RuntimeEnvironment.getApplication(), "13800000001", EncryptUtil.encrypt("123456"), "", "", "", new DefaultCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean bean) {
                UserSession.UserInfo.saveLoginInfo(bean);
            }
        });
        for (int i = 0; i < 20 && TextUtils.isEmpty(UserSession.UserInfo.token); i++) run.settle();
    }

    /** The stand-in server's in-memory state. */
    public static JsonObject db(AppRun run) throws Exception {
        Field f = run.server.getClass().getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(run.server);
        f = api.getClass().getDeclaredField("db");
        f.setAccessible(true);
        return (JsonObject) f.get(api);
    }

    /** The parameters of each call the server recorded on path. */
    public static String calls(AppRun run, String path) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (db(run).has("tracks")) for (JsonElement e : db(run).getAsJsonArray("tracks")) {
            if (e.getAsJsonObject().get("path").getAsString().equals(path)) sb.append(e.getAsJsonObject().get("params"));
        }
        return sb.toString();
    }

    public static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) if (item.msg.contains(text)) return true;
        return false;
    }

    private Intent push(String taskId, String payload) {
        assertTrue(PushManager.deliverMessage(app, new GTTransmitMessage(taskId, "m" + taskId, payload.getBytes())));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void productPushOpensDetailAndReportsTheHit() throws Exception {
        login(run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("extra_task_id", "t0").putExtra("extra_message_id", "m0").putExtra("url", "http://h5.example/a");
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        run.settle();
        assertTrue(logged("PushManager", "alias 1001"));
        assertTrue(logged("PushManager", "feedback 90004 task t0 message m0"));
        assertTrue(logged("SA.SensorsDataAPI", "track push_click {\"push_Type\":\"2\""));

        Intent opened = push("t1", "{\"isTransparent\":\"0\",\"target\":\"1\",\"id\":\"2\",\"productName\":\"信用钱包\"}");
        assertEquals(LoanDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("productId"));
        run.settle();
        assertEquals("{\"id\":\"t1\",\"clickType\":\"1\"}", calls(run, "loanCenter/pushController/updateHits"));
    }

    @Test
    public void passThroughPushIsNotifiedAndItsTapReported() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(push("t2", "{\"isTransparent\":\"1\",\"isRing\":\"1\",\"target\":\"1\",\"id\":\"3\",\"title\":\"T\",\"alert\":\"A\"}"));
        assertNull(push("t3", "{\"isTransparent\":\"1\",\"target\":\"3\",\"linkUrl\":\"http://h5.example/b\"}"));
        assertEquals(2, shadowOf(nm).getAllNotifications().size());
        Notification ring = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("T", shadowOf(ring).getContentTitle());
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.pushsound, String.valueOf(ring.sound));
        Notification quiet = shadowOf(nm).getAllNotifications().get(1);
        assertNull(quiet.sound);
        assertTrue((quiet.defaults & Notification.DEFAULT_SOUND) != 0);

        Intent tap = shadowOf(ring.contentIntent).getSavedIntent();
        assertEquals(LoanDetailActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("3", tap.getStringExtra("productId"));
        Robolectric.buildActivity(LoanDetailActivity.class, tap).setup();
        assertTrue(logged("PushManager", "feedback 90004 task t2 message mt2"));
    }

    @Test
    public void targetsOpenTheirScreensAndBadPayloadsAreIgnored() throws Exception {
        assertNull(push("t4", "{bad"));
        Intent list = push("t5", "{\"target\":\"3002\",\"articlePostId\":\"1\"}");
        assertEquals(IssueActivity.class.getName(), list.getComponent().getClassName());
        Intent post = push("t6", "{\"target\":\"6\",\"articlePostId\":\"1\"}");
        assertEquals(BBSDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("articlePostId"));
        Intent fans = push("", "{\"target\":\"3005\"}");
        assertEquals(FansAndConcernActivity.class.getName(), fans.getComponent().getClassName());
        Intent web = push("t7", "{\"target\":\"2\",\"linkUrl\":\"http://h5.example/p?x=1\"}");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://h5.example/p?userId=&x=1", web.getStringExtra("uri"));

        assertEquals(NewLoginActivity.class.getName(), push("t9", "{\"target\":\"1\",\"id\":\"1\"}").getComponent().getClassName());
        Intent home = push("t8", "{\"target\":\"9\"}");
        assertEquals(FrontControllerActivity.class.getName(), app.getPackageManager().resolveActivity(home, 0).activityInfo.name);
        FrontControllerActivity front = Robolectric.buildActivity(FrontControllerActivity.class, home).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());

        Intent login = PushHelper.getInstance().buildIntent(app, new JSONObject("{\"target\":\"4\"}"), "m", "t");
        assertEquals(LoginPhoneActivity.class.getName(), login.getComponent().getClassName());
        run.settle();
        String hits = calls(run, "loanCenter/pushController/updateHits");
        assertTrue(hits, hits.contains("t4") && hits.contains("t8") && !hits.contains("\"\""));
    }
}

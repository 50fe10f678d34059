package com.garrolia.dkw.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.push.PushTest;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {
    private static final String TRACKER = "gjapiCenter/account/tracker/saveStatTrackerInfo";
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
        if (main != null) main.destroy();
        UserSession.UserInfo.clearLoginInfo();
        run.stop();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) if (item.msg.contains(text)) return true;
        return false;
    }

    @Test
    public void startAndTabTrackersReachTheServerAndTheAppsMovesAreBroadcast() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c01d2e4b678");
        PushTest.login(run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        run.settle();
        String sent = PushTest.calls(run, TRACKER);
        String device = "\"guid\":\"5f3a9c01d2e4b678\",\"devicetype\":\"" + Build.MODEL + "\",\"url\":\"xulu://";
        assertTrue(sent, sent.contains(device + "active.guanjia.com\",\"plt\":\"Android\""));
        assertTrue(sent, sent.contains(device + "hot.guanjia.com\""));
        assertTrue(sent, sent.contains("\"uid\":\"1001\"") && sent.contains("\"deviceSysVersion\":\"" + Build.VERSION.RELEASE + "\""));
        assertTrue(logged("ReceiverAction: app.intent.action.FOREGROUND_CHANGED"));

        main.get().findViewById(R.id.ll_product).performClick();
        run.settle();
        assertTrue(PushTest.calls(run, TRACKER).contains("\"index\":\"15\",\"areaId\":\"2\""));

        main.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(logged("ReceiverAction: app.intent.action.BACKGROUND_CHANGED"));
    }

    @Test
    public void aLaterStartTheSameDaySendsNoStartTrackers() throws Exception {
        SpUtils.put(app, "isFirst", true);
        SpUtils.putString(app, "APP_START_TIME", DateUtil.getToday());
        main = Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        run.settle();
        assertFalse(PushTest.calls(run, TRACKER).contains("xulu://"));
    }
}

package com.garrolia.dkw;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.duofan.hbg.R;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.util.DialogHelper;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import stubserver.StubServer;

/** Helpers of the shell and web jobs' tests: the server's state, the launcher start, a signed-in user, the last toast. */
public final class ShellTests {

    /** Clears the process-wide state one test leaves for the next. */
    public static void reset() {
        UserSession.firstLaunch = UserSession.debugEnabled = false;
        UserSession.UserInfo.token = UserSession.UserInfo.accountId = "";
        MainActivity.appAlive = 0;
        DialogHelper.popupDialog = null;
    }

    static Object api(AppRun run) throws ReflectiveOperationException {
        Field f = StubServer.class.getDeclaredField("api");
        f.setAccessible(true);
        return f.get(run.server);
    }

    static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** The server's in-memory data. */
    public static JsonObject db(AppRun run) throws ReflectiveOperationException {
        return (JsonObject) field(api(run), "db");
    }

    /** The server's live sessions, token to account. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> tokens(AppRun run) throws ReflectiveOperationException {
        return (Map<String, String>) field(api(run), "tokens");
    }

    /** Signs the seed user in with token "token" + accountId: live on the server, the session in prefs and in memory. */
    public static void signIn(AppRun run, String accountId) throws ReflectiveOperationException {
        String token = "token" + accountId;
        tokens(run).put(token, accountId);
        SpUtils.putString(RuntimeEnvironment.getApplication(), "token", token);
        SpUtils.putString(RuntimeEnvironment.getApplication(), "accountId", accountId);
        UserSession.initSession(RuntimeEnvironment.getApplication());
    }

    /** Starts the app from the launcher intent and lets the start-up requests come back. */
    public static ActivityController<MainActivity> launch(AppRun run) throws InterruptedException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        run.settle();
        return c;
    }

    /** Ends a screen a test built, so its late callbacks and event subscriptions do not reach the next test. */
    public static void close(ActivityController<?> c) {
        if (c != null && !c.get().isDestroyed()) {
            c.pause().stop().destroy();
        }
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_app_text)).getText().toString();
    }
}

package com.garrolia.dkw;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.duofan.hbg.R;
import com.garrolia.dkw.util.AppUtils;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import stubserver.StubServer;

/** Helpers for the review-skin tests. */
public class Review {

    /** Sets the stand-in's app params so that this app version starts in review mode. */
    public static void on(AppRun run) throws Exception {
        Object api = api(run);
        Field db = api.getClass().getDeclaredField("db");
        db.setAccessible(true);
        JsonObject params = ((JsonObject) db.get(api)).getAsJsonObject("params");
        params.addProperty("review", "0");
        params.addProperty("version", AppUtils.getAppVersion());
    }

    /** Stops the server and leaves no review mode or signed-in user to the tests that follow. */
    public static void off(AppRun run) {
        run.stop();
        UserSession.firstLaunch = false;
        UserSession.UserInfo.clearLoginInfo();
    }

    /** Signs a seeded user in as the app does after login: the server's login reply kept in the session. */
    public static void login(AppRun run, String accountId) throws Exception {
        Object api = api(run);
        Method one = api.getClass().getDeclaredMethod("one", String.class, String.class, String.class);
        Method login = api.getClass().getDeclaredMethod("login", JsonObject.class);
        one.setAccessible(true);
        login.setAccessible(true);
        JsonObject reply = (JsonObject) login.invoke(api, one.invoke(api, "users", "accountId", accountId));
        UserSession.UserInfo.saveLoginInfo(new Gson().fromJson(reply, LoginBean.class));
    }

    private static Object api(AppRun run) throws Exception {
        Field f = StubServer.class.getDeclaredField("api");
        f.setAccessible(true);
        return f.get(run.server);
    }

    /** Shows a skin as MainActivity's tab group does: added to an activity's support FragmentManager. */
    public static ActivityController<FragmentActivity> host(Fragment skin) {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, skin).commitNow();
        return c;
    }

    /** The text of the latest toast, plain or in the app's own toast view. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        View v = t.getView() == null ? null : t.getView().findViewById(R.id.toast_app_text);
        return v instanceof TextView ? ((TextView) v).getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

package com.garrolia.dkw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.app.commonlibrary.utils.EncryptUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.SpUtils;
import com.garrolia.dkw.util.UserSession;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** SMS-code login or sign-up, from the Me tab through NewLoginActivity and NewVerifyActivity. */
@RunWith(RobolectricTestRunner.class)
public class NewLoginActivityTest {
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = AppRun.start();
    }

    @After
    public void tearDown() {
        closeAll();
        run.stop();
    }

    // ---- helpers the account tests share ----

    /** The stand-in server's call named name on its in-memory state (package-private there). */
    public static Object api(AppRun run, String name, Object... args) throws Exception {
        Field f = run.server.getClass().getDeclaredField("api");
        f.setAccessible(true);
        Object api = f.get(run.server);
        for (Method m : api.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(api, args);
            }
        }
        f = api.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(api);
    }

    public static JsonObject user(AppRun run, String phone) throws Exception {
        return (JsonObject) api(run, "one", "users", "phoneNum", phone);
    }

    public static String smsCode(AppRun run, String phone) throws Exception {
        return (String) ((Map<?, ?>) api(run, "codes")).get(phone);
    }

    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_app_text)).getText().toString();
    }

    /** Builds the next activity from started intents, skipping others. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return build(from, cls).get();
    }

    public static <T extends Activity> ActivityController<T> build(Activity from, Class<T> cls) {
        Intent i = started(from, cls);
        assertNotNull(cls.getSimpleName(), i);
        return start(cls, i);
    }

    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    /** Starts a screen; closeAll ends it, so no window of this test lives on into the next. */
    public static <T extends Activity> ActivityController<T> start(Class<T> cls, Intent i) {
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        BUILT.add(c);
        return c;
    }

    public static MainActivity launch(AppRun run) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MainActivity main = start(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        run.settle();
        return main;
    }

    public static void closeAll() {
        for (ActivityController<?> c : BUILT) {
            try {
                c.close();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        BUILT.clear();
    }

    /** A tap after a pause, so the guards against fast double taps (ClickUtil's, ButterKnife's) let it through. */
    public static void tap(Activity a, int id) throws Exception {
        AppRun.openTapGuards();
        a.findViewById(id).performClick();
    }

    /** Settles until the condition holds (background work the server does not see, e.g. compressing). */
    public static void until(AppRun run, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 30 && !done.getAsBoolean(); i++) run.settle();
    }

    public static Intent started(Activity from, Class<?> cls) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        return null;
    }

    /** Signs a seed account in the way the password screen does. */
    public static void signIn(AppRun run, String phone) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ApiRequests2.login(app, phone, EncryptUtil.encrypt("123456"), "", "", "", new DefaultCallback<LoginBean>() {
            @Override
            public void onSucceed(Context context, LoginBean bean) {
                UserSession.UserInfo.saveLoginInfo(bean);
            }
        });
        run.settle();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    // ---- tests ----

    @Test
    public void newPhoneSignsUpFromMeTab() throws Exception {
        MainActivity main = launch(run);
        tap(main, R.id.ll_me);
        run.settle();
        tap(main, R.id.btn_login);
        NewLoginActivity login = next(main, NewLoginActivity.class);
        run.settle();
        type(login, R.id.new_login_et_phone, "13900000009");
        tap(login, R.id.new_login_tv_action);
        run.settle();
        NewVerifyActivity verify = next(login, NewVerifyActivity.class);
        assertEquals("短信验证码已发送至 +86 *******0009", ((TextView) verify.findViewById(R.id.new_verify_tv_message)).getText().toString());
        type(verify, R.id.new_verify_verificationCodeInput, smsCode(run, "13900000009"));
        tap(verify, R.id.new_verify_tv_action);
        run.settle();
        // the user answers the phone-state request the sign-up asks for; home follows either way
        verify.onRequestPermissionsResult(303, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});

        String id = user(run, "13900000009").get("accountId").getAsString();
        assertEquals(id, UserSession.UserInfo.accountId);
        assertEquals(UserSession.UserInfo.token, SpUtils.getString(main, "token", ""));
        assertEquals(id, com.example.market.utils.SpUtils.getString(main, "accountId", ""));
        assertEquals("13900000009", com.example.market.utils.SpUtils.getString(main, "phoneNum", ""));
        assertNotNull(started(verify, MainActivity.class));
    }

    @Test
    public void seedAccountLogsInAfterMistakes() throws Exception {
        NewLoginActivity login = start(NewLoginActivity.class, null).get();
        type(login, R.id.new_login_et_phone, "1380000");
        assertFalse(login.findViewById(R.id.new_login_tv_action).isEnabled());
        type(login, R.id.new_login_et_phone, "23800000001");
        tap(login, R.id.new_login_tv_action);
        run.settle();
        assertEquals("请输入正确的手机号", toast());
        assertNull(started(login, NewVerifyActivity.class));

        type(login, R.id.new_login_et_phone, "138 0000 0001");
        tap(login, R.id.new_login_tv_action);
        run.settle();
        NewVerifyActivity verify = next(login, NewVerifyActivity.class);
        String code = smsCode(run, "13800000001");
        type(verify, R.id.new_verify_verificationCodeInput, code.equals("0000") ? "1111" : "0000");
        tap(verify, R.id.new_verify_tv_action);
        run.settle();
        assertEquals("验证码错误", toast());
        assertNull(UserSession.UserInfo.token);
        type(verify, R.id.new_verify_verificationCodeInput, code);
        tap(verify, R.id.new_verify_tv_action);
        run.settle();
        assertEquals("1001", UserSession.UserInfo.accountId);
        assertEquals("小鹿", SpUtils.getString(verify, "nickName", ""));
    }
}

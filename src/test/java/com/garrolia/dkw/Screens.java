package com.garrolia.dkw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.commonlibrary.utils.ClickUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.activity.MainActivity;
import com.garrolia.dkw.activity.usercenter.LoginInputPwdActivity;
import com.garrolia.dkw.util.UserSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Steps a user takes through the app in the tests of the Me tab and the community. */
public class Screens {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen from an intent, as the system does, and lets it load. */
    public static <T extends Activity> T open(AppRun run, Class<T> type, Intent intent) throws Exception {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        run.settle();
        return screen.get();
    }

    /** Closes the screens a test opened, as leaving the app does, so that none of them runs on into the next test. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        opened.clear();
    }

    /** Signs in with a seed account's password on the app's password screen; "" signs out. */
    public static void logIn(AppRun run, String phone) throws Exception {
        UserSession.UserInfo.clearLoginInfo();
        ClickUtil.onActivityPause(null);
        if (phone.isEmpty()) return;
        Activity login = open(run, LoginInputPwdActivity.class, new Intent().putExtra("phoneNum", phone));
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        login.findViewById(R.id.tv_next).performClick();
        run.settle();
    }

    /** The app from its launcher intent. */
    public static MainActivity launch(AppRun run) throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(run, MainActivity.class, launcher);
    }

    /** Taps a view past the app's double-tap guards and lets the app finish its work. */
    public static void tap(AppRun run, View v) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppRun.openTapGuards();
        v.performClick();
        run.settle();
    }

    /** Opens the screen the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(AppRun run, Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return open(run, (Class<T>) Class.forName(name), intent);
    }

    /** The row at an adapter position, scrolled into the list so that its views are on screen. */
    public static View row(ListView list, int position) {
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The text of the app's last toast, or null. */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : text(t.getView(), R.id.toast_app_text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

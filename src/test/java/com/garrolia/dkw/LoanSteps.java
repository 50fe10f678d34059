package com.garrolia.dkw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.commonlibrary.utils.EncryptUtil;
import com.duofan.hbg.R;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.entity.LoginBean;
import com.garrolia.dkw.https.ApiRequests2;
import com.garrolia.dkw.https.DefaultCallback;
import com.garrolia.dkw.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Steps the loan tests share: the launcher start, the seed account's login, the screen a tap opened, a deep link. */
public class LoanSteps {

    public static Activity launch(AppRun run) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run.settle();
        return main;
    }

    /** Password login of 13800000001, saved the way the login screens save it. */
    public static void login(AppRun run) throws Exception {
        ApiRequests2.login(RuntimeEnvironment.getApplication(), "13800000001", EncryptUtil.encrypt("123456"), "", "", "",
                new DefaultCallback<LoginBean>() {
                    @Override
                    public void onSucceed(Context context, LoginBean bean) {
                        UserSession.UserInfo.saveLoginInfo(bean);
                    }
                });
        run.settle();
    }

    /** The last screen started so far (its intent), or null. */
    public static Intent started() {
        Intent last = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null) last = i;
        }
        return last;
    }

    /** Creates and shows the last screen started, then lets its requests finish. */
    public static Activity next(AppRun run) throws Exception {
        Activity a = open(started());
        run.settle();
        return a;
    }

    /** Opens an in-app link the way a page or push does, through FrontControllerActivity. */
    public static Activity route(AppRun run, String link) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(RuntimeEnvironment.getApplication(), FrontControllerActivity.class);
        open(i);
        return next(run);
    }

    private static final List<ActivityController<? extends Activity>> OPENED = new ArrayList<>();

    public static Activity open(Intent i) throws Exception {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        OPENED.add(c);
        return c.setup().get();
    }

    /** Runs what the main looper holds, closes the screens opened here and logs out, so nothing of one test acts in the next. */
    public static void close() {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        OPENED.clear();
        UserSession.UserInfo.clearLoginInfo();
    }

    /** A tap, then the main looper runs what it queued (ButterKnife takes the next tap only after that). */
    public static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the app's last toast. */
    public static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_app_text)).getText().toString();
    }

    /** The first view of the given type under root. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T v = find(((ViewGroup) root).getChildAt(i), type);
            if (v != null) return v;
        }
        return null;
    }
}

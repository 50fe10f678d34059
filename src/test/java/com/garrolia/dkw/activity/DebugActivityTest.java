package com.garrolia.dkw.activity;

import static com.garrolia.dkw.ShellTests.nextStarted;
import static com.garrolia.dkw.ShellTests.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import com.garrolia.dkw.AppRun;
import com.garrolia.dkw.ShellTests;
import com.garrolia.dkw.browser.FrontControllerActivity;
import com.garrolia.dkw.https.ServerConfig;
import com.garrolia.dkw.util.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private AppRun run;
    private DebugActivity debug;

    @Before
    public void setUp() throws Exception {
        ShellTests.reset();
        run = AppRun.start();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xulugj://www.app.example/native_new?a_name=DebugActivity"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Robolectric.buildActivity(FrontControllerActivity.class, link).setup();
        debug = Robolectric.buildActivity(DebugActivity.class, nextStarted()).setup().get();
    }

    @After
    public void tearDown() {
        SpUtils.putInt(debug, "sp_enviroment_flag", 3);
        ServerConfig.applyEnvironment(debug);
        run.stop();
    }

    /** Presses the screen's n-th button; true when it ended the process. */
    private static boolean press(DebugActivity debug, int n) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            ((ViewGroup) ((ViewGroup) debug.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(n).performClick();
            return false;
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof SecurityException) return true;
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    @Test
    public void testServersButtonLogsOutSavesTheChoiceAndEndsTheProcess() throws Exception {
        ShellTests.signIn(run, "1001");
        SpUtils.put(debug, "APP_START_TIME", "1");
        assertTrue(press(debug, 1));
        assertEquals(2, SpUtils.getInt(debug, "sp_enviroment_flag", 3));
        assertEquals("", SpUtils.get(debug, "APP_START_TIME", ""));
        run.settle();
        assertFalse(ShellTests.tokens(run).containsKey("token1001"));

        ServerConfig.applyEnvironment(debug);
        assertEquals("http://testloan.lender-staging.example/", ServerConfig.loanHost);
    }

    @Test
    public void choosingTheServersInUseOnlySaysSo() {
        assertFalse(press(debug, 3));
        assertEquals("已经切换到当前环境,无须重复切换", toast());
    }
}

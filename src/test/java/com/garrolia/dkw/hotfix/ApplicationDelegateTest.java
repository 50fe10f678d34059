package com.garrolia.dkw.hotfix;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garrolia.dkw.application.AppApplication;
import com.garrolia.dkw.hotfix.crash.MyUncaughtExceptionHandler;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationDelegateTest {

    @Test
    public void processStartInstallsTinker() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppApplication);
        assertTrue(Tinker.with(app).isTinkerInstalled());
    }

    @Test
    public void crashWithoutLoadedPatchGoesOnToTheEarlierHandler() {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] seen = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen[0] = e);
        try {
            RuntimeException crash = new RuntimeException("crash");
            new MyUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, seen[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }
    }
}

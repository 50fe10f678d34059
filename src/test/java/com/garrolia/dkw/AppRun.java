package com.garrolia.dkw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.commonlibrary.task.TaskScheduler;
import com.app.commonlibrary.utils.ClickUtil;
import com.app.commonlibrary.task.WorkerThread;
import com.garrolia.dkw.util.UserSession;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

/** The stand-in server for one test, reached through the JVM's proxy setting, and a way to let the app's work finish. */
public class AppRun {

    public final StubServer server;
    private final String oldPort;

    private AppRun(StubServer server) {
        this.server = server;
        oldPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.port()));
        // Each test's app starts signed out: the session statics outlive a test's application.
        UserSession.UserInfo.clearLoginInfo();
        // So do the double-tap guards, whose clock starts again with each test.
        openTapGuards();
    }

    /** Opens the double-tap guards (ClickUtil's, ButterKnife's), as a pause between two taps does. */
    public static void openTapGuards() {
        ClickUtil.onActivityPause(null);
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AppRun start() throws IOException {
        return new AppRun(StubServer.start(0));
    }

    /**
     * Runs the main looper, its clock moving on, until no task of the app is running on a worker
     * and the app has asked the server nothing new for a while: requests have come back and the
     * screen is laid out.
     */
    public void settle() throws InterruptedException {
        int last = -1;
        for (int i = 0, quiet = 0; i < 400 && quiet < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
            int now = server.answered.get();
            quiet = now == last && !workersBusy() ? quiet + 1 : 0;
            last = now;
        }
    }

    @SuppressWarnings("unchecked")
    private static boolean workersBusy() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        try {
            Field field = TaskScheduler.class.getDeclaredField("workers");
            field.setAccessible(true);
            synchronized (scheduler) {
                for (WorkerThread worker : (List<WorkerThread>) field.get(scheduler)) {
                    if (worker.getTask() != null) return true;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return false;
    }

    public void stop() {
        server.stop();
        if (oldPort != null) System.setProperty("http.proxyPort", oldPort);
        if (oldPort != null) System.setProperty("https.proxyPort", oldPort);
    }
}

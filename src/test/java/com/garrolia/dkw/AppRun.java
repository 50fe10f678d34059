package com.garrolia.dkw;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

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
    }

    public static AppRun start() throws IOException {
        return new AppRun(StubServer.start(0));
    }

    /** Runs the main looper, its clock moving on, while the background requests come back and the screen is laid out. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public void stop() {
        server.stop();
        if (oldPort != null) System.setProperty("http.proxyPort", oldPort);
    }
}

package com.garrolia.dkw.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push service class handed to the push SDK at start-up; it keeps running and binds nothing.
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

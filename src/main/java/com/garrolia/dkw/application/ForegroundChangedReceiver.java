/*
 * Broadcast receiver that only logs the action of each intent it receives, for example the
 * foreground intent sent by the lifecycle tracker.
 */
package com.garrolia.dkw.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrolia.dkw.util.AppLogger;

public class ForegroundChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.info("ReceiverAction: " + intent.getAction());
    }
}

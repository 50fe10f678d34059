/*
 * Stores the code under "event_bus_code" and posts the Bundle on the default EventBus, creating a
 * Bundle when null and otherwise changing the caller's own Bundle.
 */
package com.garrolia.dkw.util;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

public class EventBusHelper {

    public static void postEventWithCode(int code, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("event_bus_code", code);
        EventBus.getDefault().post(bundle);
    }

}

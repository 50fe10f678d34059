package com.garrolia.dkw.util.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Location from the enabled GPS and network providers. The caller holds the location permissions.
 */
public class LocationHelper {
    private final LocationManager manager;
    private LocationListener listener;

    public LocationHelper(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Gives the listener the last known fix at once (GPS first), then location updates every 10 s
     * or 10 m until stop.
     */
    public void setLocationListener(LocationListener listener) {
        stop();
        this.listener = listener;
        try {
            Location last = null;
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) continue;
                if (last == null) last = manager.getLastKnownLocation(provider);
                manager.requestLocationUpdates(provider, 10000, 10, listener);
            }
            if (last != null) listener.onLastLocationKnown(last);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        if (listener != null) manager.removeUpdates(listener);
        listener = null;
    }
}

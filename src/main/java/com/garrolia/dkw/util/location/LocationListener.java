package com.garrolia.dkw.util.location;

import android.location.Location;

/**
 * A system location listener that is also told the last known location when it is set.
 */
public interface LocationListener extends android.location.LocationListener {
    void onLastLocationKnown(Location location);
}

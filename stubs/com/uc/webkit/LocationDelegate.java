// Stand-in for the UC kernel's location delegate: what the kernel calls to start and stop
// geolocation updates for a page (the kernel itself is native and not rebuilt).
package com.uc.webkit;

import android.location.LocationListener;

public interface LocationDelegate {
    void startLocationUpdates(String provider, LocationListener listener);

    void startLocationUpdatesWithUrl(String provider, String url, LocationListener listener);

    void stopLocationUpdates(LocationListener listener);
}

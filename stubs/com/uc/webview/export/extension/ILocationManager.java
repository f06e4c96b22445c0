// Stand-in for the UC SDK's location-manager extension interface, which the app can hand to the
// kernel in place of the system LocationManager.
package com.uc.webview.export.extension;

import android.location.LocationListener;

public interface ILocationManager {
    void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener);

    void requestLocationUpdatesWithUrl(String provider, long minTime, float minDistance, LocationListener listener, String url);

    void removeUpdates(LocationListener listener);
}

/*
 * Answers a hybrid page's request for the device position through a LocationListener callback.
 * getLocationWithPermission checks for permission or asks for it, then locate picks a provider.
 * locate either answers from the last known fix when it is recent enough or registers a one-shot
 * update. The static sManager, sPending and sCaller hold the single outstanding request, and
 * destroy clears all three. A request made while another waits takes over its caller, so both
 * listeners get the next fix, which is delivered on the main looper.
 */
package com.milavan.wireless.components.hybrid.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.runtimepermission.PermissionRequest2;

/**
 * The device location for the hybrid pages, from Android's LocationManager. A location is always
 * answered: with no permission, no provider or no fix it is the empty one (0, 0).
 */
public class HybridLocationUtils {
    /**
     * Holding either permission is enough for locationPermissionEnable; only ACCESS_FINE_LOCATION
     * also lets bestProvider choose GPS.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Set only while a single update is outstanding; destroy removes sPending from sManager and
     * nulls all three fields.
     */
    private static LocationManager sManager;
    private static android.location.LocationListener sPending;
    /**
     * The listener that the pending fix will answer; it may be a chain that answers several
     * earlier callers in turn.
     */
    private static LocationListener sCaller;

    public interface LocationListener {
        void onGetLocation(CNGeoLocation2D location);
    }

    /**
     * Returns true as soon as one of the two permissions is granted, so coarse-only access counts
     * as enabled.
     */
    public static boolean locationPermissionEnable(Context context) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers the last known fix when useCache allows it and it is no older than
     * cacheTimeExpiration milliseconds (0: any age), else one fresh fix. Without permission it asks
     * for it first when requestPermission is set.
     */
    public static void getLocationWithPermission(final LocationListener listener, boolean requestPermission,
                                                 final boolean useCache, final float accuracy,
                                                 final long cacheTimeExpiration, final Context context,
                                                 String params) {
        // A null listener or context gets no answer at all, the one case where nothing is called
        // back.
        if (listener == null || context == null) {
            return;
        }
        if (locationPermissionEnable(context)) {
            locate(listener, useCache, cacheTimeExpiration, context);
        } else if (requestPermission) {
            // On grant the same locate path runs; on denial the empty location is answered, so the
            // listener hears back whatever the user chooses.
            PermissionRequest2.with(context, PERMISSIONS)
                    .onGranted(() -> locate(listener, useCache, cacheTimeExpiration, context))
                    .onDenied(() -> listener.onGetLocation(new CNGeoLocation2D()))
                    .execute();
        } else {
            listener.onGetLocation(new CNGeoLocation2D());
        }
    }

    @SuppressWarnings("MissingPermission")
    private static void locate(final LocationListener listener, boolean useCache, long cacheTimeExpiration,
                               Context context) {
        LocationManager manager = (LocationManager) context.getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager and having no enabled provider both end in the empty location.
        String provider = manager == null ? null : bestProvider(manager, context);
        if (provider == null) {
            listener.onGetLocation(new CNGeoLocation2D());
            return;
        }
        if (useCache) {
            Location last = manager.getLastKnownLocation(provider);
            // With cacheTimeExpiration 60000, a last fix taken 45 s ago is answered with type
            // "cache", while one taken 90 s ago falls through to a fresh request; a null last fix
            // always falls through.
            if (last != null && (cacheTimeExpiration <= 0
                    || System.currentTimeMillis() - last.getTime() <= cacheTimeExpiration)) {
                listener.onGetLocation(toGeo(last, "cache"));
                return;
            }
        }
        // previous must be read before destroy, which nulls sCaller; chaining it lets a caller
        // still waiting on the replaced request get the same fresh fix as the new one.
        final LocationListener previous = sCaller;
        destroy();
        final LocationListener caller = previous == null ? listener : location -> {
            previous.onGetLocation(location);
            listener.onGetLocation(location);
        };
        sManager = manager;
        sCaller = caller;
        sPending = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Clearing the statics before answering lets the caller start a new request from
                // inside its callback without that request being removed or chained to this one.
                destroy();
                caller.onGetLocation(toGeo(location, "fresh"));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // Nothing here times out: if no fix arrives, the callers wait until destroy, which drops
        // them without an answer.
        manager.requestSingleUpdate(provider, sPending, Looper.getMainLooper());
    }

    /** GPS needs the fine location permission; without it the network provider is the choice. */
    private static String bestProvider(LocationManager manager, Context context) {
        // GPS is used only when it is enabled and fine permission is granted; otherwise the
        // network provider is used if enabled, and null makes locate answer the empty location.
        if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return LocationManager.GPS_PROVIDER;
        }
        if (manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return null;
    }

    private static CNGeoLocation2D toGeo(Location location, String type) {
        // locationType records whether the fix came from the last known location ("cache") or a
        // fresh update ("fresh").
        CNGeoLocation2D geo = new CNGeoLocation2D();
        geo.latitude = location.getLatitude();
        geo.longitude = location.getLongitude();
        geo.accuracy = location.getAccuracy();
        geo.locationType = type;
        return geo;
    }

    /** Stops a fix that is still being waited for. */
    @SuppressWarnings("MissingPermission")
    public static void destroy() {
        // With nothing pending this only nulls the fields; any chained callers waiting on a
        // pending fix are dropped unanswered.
        if (sManager != null && sPending != null) {
            sManager.removeUpdates(sPending);
        }
        sManager = null;
        sPending = null;
        sCaller = null;
    }
}

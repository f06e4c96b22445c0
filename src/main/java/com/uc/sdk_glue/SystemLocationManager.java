package com.uc.sdk_glue;

import android.content.Context;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.uc.webview.export.extension.ILocationManager;

/**
 * ILocationManager backed by the platform LocationManager. Every call is a no-op if the system
 * service is unavailable.
 */
public final class SystemLocationManager implements ILocationManager
{
    private final LocationManager locationManager;

    public SystemLocationManager(Context context)
    {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public final void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener)
    {
        if(this.locationManager != null)
        {
            try
            {
                this.locationManager.requestLocationUpdates(provider, minTime, minDistance, listener);
            }
            catch(Throwable e)
            {
                // fall back to a criteria based request on the main looper
                Criteria criteria = new Criteria();

                // Only the GPS provider asks for fine accuracy; other providers keep the default
                // criteria. The fallback always uses zero time and distance, and its own
                // exceptions reach the caller.
                if(LocationManager.GPS_PROVIDER.equals(provider))
                {
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                }

                this.locationManager.requestLocationUpdates(0L, 0F, criteria, listener, Looper.getMainLooper());
            }
        }
    }

    @Override
    public final void requestLocationUpdatesWithUrl(String provider, long minTime, float minDistance, LocationListener listener, String url)
    {
        // The url is ignored, so this is the same request as without it.
        this.requestLocationUpdates(provider, minTime, minDistance, listener);
    }

    @Override
    public final void removeUpdates(LocationListener listener)
    {
        if(this.locationManager != null)
            this.locationManager.removeUpdates(listener);
    }
}

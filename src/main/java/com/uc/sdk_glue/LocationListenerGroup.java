package com.uc.sdk_glue;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Passes each LocationListener callback on to the wrapped listeners in insertion order. Built with
 * a null listener it holds none, and every callback returns at once.
 */
final class LocationListenerGroup implements LocationListener
{
    private ArrayList listeners = new ArrayList();

    LocationListenerGroup(LocationListener listener)
    {
        if(listener != null)
            listeners.add(listener);
    }

    @Override
    public final void onLocationChanged(Location location)
    {
        // Null locations are dropped rather than passed on.
        if(location == null || listeners.isEmpty()) return;

        for(Iterator it = listeners.iterator();it.hasNext();)
        {
            LocationListener listener = (LocationListener) it.next();
            listener.onLocationChanged(location);
        }
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        if(listeners.isEmpty()) return;

        for(Iterator it = listeners.iterator();it.hasNext();)
        {
            LocationListener listener = (LocationListener) it.next();
            listener.onStatusChanged(provider, status, extras);
        }
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
        if(listeners.isEmpty()) return;

        for(Iterator it = listeners.iterator();it.hasNext();)
        {
            LocationListener listener = (LocationListener) it.next();
            listener.onProviderEnabled(provider);
        }
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
        if(listeners.isEmpty()) return;

        for(Iterator it = listeners.iterator();it.hasNext();)
        {
            LocationListener listener = (LocationListener) it.next();
            listener.onProviderDisabled(provider);
        }
    }
}

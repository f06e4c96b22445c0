package com.uc.sdk_glue;

import android.content.Context;
import android.location.LocationListener;

import com.uc.webkit.LocationDelegate;
import com.uc.webview.export.extension.ILocationManager;

import java.util.HashMap;

/**
 * Single bridge between the web core's location delegate and an ILocationManager. Every call does
 * nothing until a manager is set.
 */
public final class LocationBridge implements LocationDelegate
{
    private HashMap listenerMap = new HashMap();
    private ILocationManager locationManager;

    private static volatile LocationBridge instance = null;

    /**
     * Double-checked lazy singleton. The volatile field makes the published instance visible to
     * other threads.
     */
    public static LocationBridge getInstance()
    {
        if(instance == null)
        {
            synchronized(LocationBridge.class)
            {
                if(instance == null)
                    instance = new LocationBridge();
            }
        }

        return instance;
    }

    /**
     * One LocationListenerGroup is kept per listener, so repeated starts hand the same wrapper to
     * the manager and stopLocationUpdates can remove it. Zero time and distance ask for every
     * update.
     */
    public final void startLocationUpdates(String provider, LocationListener listener)
    {
        if(this.locationManager != null)
        {
            LocationListenerGroup listenerGroup = (LocationListenerGroup) this.listenerMap.get(listener);

            if(listenerGroup == null)
            {
                listenerGroup = new LocationListenerGroup(listener);

                this.listenerMap.put(listener, listenerGroup);
            }

            this.locationManager.requestLocationUpdates(provider, 0L, 0.0F, listenerGroup);
        }
    }

    public final void startLocationUpdatesWithUrl(String provider, String url, LocationListener listener)
    {
        if(this.locationManager != null)
        {
            LocationListenerGroup listenerGroup = (LocationListenerGroup) this.listenerMap.get(listener);

            if(listenerGroup == null)
            {
                listenerGroup = new LocationListenerGroup(listener);

                this.listenerMap.put(listener, listenerGroup);
            }

            this.locationManager.requestLocationUpdatesWithUrl(provider, 0L, 0.0F, listenerGroup, url);
        }
    }

    /**
     * Without a manager or a known listener this does nothing, and any map entry is kept.
     */
    public final void stopLocationUpdates(LocationListener listener)
    {
        LocationListenerGroup listenerGroup = (LocationListenerGroup) this.listenerMap.get(listener);

        if(this.locationManager != null && listenerGroup != null)
        {
            this.locationManager.removeUpdates(listenerGroup);

            if(this.listenerMap.containsKey(listener))
                this.listenerMap.remove(listener);
        }
    }

    /**
     * Registers this bridge as the core's delegate every time a manager is set.
     */
    public final void setLocationManager(ILocationManager locationManager)
    {
        this.locationManager = locationManager;

        com.uc.webkit.LocationDelegateHolder.getInstance().setDelegate(this);
    }

    public static void init(Context context)
    {
        getInstance().setLocationManager(new SystemLocationManager(context));
    }
}

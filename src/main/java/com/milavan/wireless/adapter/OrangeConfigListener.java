package com.milavan.wireless.adapter;

/**
 * Gives the monitor the remote (Orange) settings it reads: the master switch and the list of
 * monitor points as JSON.
 */
public interface OrangeConfigListener {
    /** "true" turns every monitor on. */
    String getOpenAllMonitor();

    /**
     * The list of monitor points as one JSON string; parsing it is left to the monitor.
     */
    String getMonitorList();
}

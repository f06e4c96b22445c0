package com.milavan.wireless.constants;

/**
 * Process-wide switches. flagEnabled is set once the first web page has refreshed the login cookies
 * (BaseUCWebViewFragment).
 */
public class GlobalSwitches {
    /**
     * A plain static field, read and written without synchronisation.
     */
    public static boolean flagEnabled = false;
}

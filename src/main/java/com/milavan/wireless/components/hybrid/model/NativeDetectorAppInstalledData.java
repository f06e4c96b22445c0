package com.milavan.wireless.components.hybrid.model;

/** The answer to isAppInstalled. */
public class NativeDetectorAppInstalledData {
    /**
     * Stays false until set, so an unset answer reads as not installed.
     */
    public boolean appInstalled;
}

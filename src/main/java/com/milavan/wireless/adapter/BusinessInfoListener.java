package com.milavan.wireless.adapter;

import java.util.HashMap;

/**
 * Gives the monitor what it records about the user and the device.
 */
public interface BusinessInfoListener {
    boolean isLogin();

    String getUserId();

    /**
     * Keys and values are strings, as the monitor records them.
     */
    HashMap<String, String> getDeviceInfo();
}

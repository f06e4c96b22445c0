package com.milavan.wireless.cnb_interface.cnb_utils;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The current user: id (null when nobody is signed in) and the app edition the user runs.
 */
public interface ICNBUserInfoService extends ICNBService {

    /**
     * Callers must handle null before using the id as a key.
     */
    String getUserId();

    String getAppEditionVersion();
}

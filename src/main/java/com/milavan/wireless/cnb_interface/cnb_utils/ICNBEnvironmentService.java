package com.milavan.wireless.cnb_interface.cnb_utils;

import android.app.Application;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The app's environment: its Application, build and server stage, version, installed apps.
 */
public interface ICNBEnvironmentService extends ICNBService {

    Application getApplication();

    boolean isDebug();

    /**
     * isOnline and isPre test separate stages, so both can be false.
     */
    boolean isOnline();

    boolean isPre();

    String getAppVersionName();

    boolean isAppInstall(String packageName);
}

package com.milavan.wireless.cnb_utils;

import android.app.Application;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cnb_interface.cnb_utils.ICNBEnvironmentService;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;

/**
 * The environment as MilavanApplication and AppUtils know it.
 */
public class CNBEnvironmentService implements ICNBEnvironmentService {

    @Override
    public Application getApplication() {
        return MilavanApplication.getInstance();
    }

    @Override
    public boolean isDebug() {
        return AppUtils.isDebug();
    }

    @Override
    public boolean isOnline() {
        // Compares the stage to ONLINE, and isPre compares it to PRE, so any other stage makes
        // both false.
        return MilavanApplication.getInstance().getStage() == Stage.ONLINE;
    }

    @Override
    public boolean isPre() {
        return MilavanApplication.getInstance().getStage() == Stage.PRE;
    }

    @Override
    public String getAppVersionName() {
        // Read through the same Application that getApplication returns.
        return AppUtils.getAppVerName(getApplication());
    }

    @Override
    public boolean isAppInstall(String packageName) {
        return AppUtils.isAppAvilible(getApplication(), packageName);
    }
}

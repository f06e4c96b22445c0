/*
 * Sets up the network cookie manager with the application instance, as one startup job run by the
 * init scheduler.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anetwork.channel.cookie.CookieManager;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;

public class CookieInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        CookieManager.setup(MilavanApplication.getInstance());
    }
}

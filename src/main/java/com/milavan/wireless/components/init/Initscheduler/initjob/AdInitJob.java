package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;

/**
 * Starts the ad SDK: hands AdEngine the application, which its cache database and reports use.
 */
public class AdInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        // The application is passed, not an activity, so the engine can hold it for the whole
        // process.
        AdEngine.getInstance().setContext(MilavanApplication.getInstance());
    }
}

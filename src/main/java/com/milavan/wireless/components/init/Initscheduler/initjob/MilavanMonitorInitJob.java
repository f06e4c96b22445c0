package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.MonitorFacade;

/**
 * Starts the app's monitor (MonitorFacade) with the application. No Orange switch or business
 * info source is handed in: the monitor then runs with its own local points and no user info.
 */
public class MilavanMonitorInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        // The application is passed, so the monitor holds no activity.
        MonitorFacade.getInstance().init(MilavanApplication.getInstance(), null, null);
    }
}

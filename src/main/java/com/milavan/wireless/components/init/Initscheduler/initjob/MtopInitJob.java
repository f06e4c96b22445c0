package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;

import mtopsdk.mtop.intf.Mtop;
import unnamed.MtopFilterMonitor;

/**
 * Creates the app's mtop client with the application context and the channel id (ttid), and puts
 * the API monitor's filter on it.
 */
public class MtopInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        MilavanApplication app = MilavanApplication.getInstance();
        // The client is created first, because the monitor's filter is put on this client next.
        Mtop.instance(Mtop.DEFAULT_INSTANCE_ID, app, AppUtils.getTTID(app));
        MtopFilterMonitor.initMonitor();
    }
}

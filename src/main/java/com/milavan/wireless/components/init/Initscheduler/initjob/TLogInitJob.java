package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;

import anet.channel.util.ALog;

/**
 * Routes the network SDK's log into the app's log (MilavanLogger).
 */
public class TLogInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        // Installs the adapter nested in NetworkInitJob; ALog writes through it from then on.
        ALog.setLog(new NetworkInitJob.ALogAdapter());
    }
}

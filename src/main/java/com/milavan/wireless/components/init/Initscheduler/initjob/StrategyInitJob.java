/*
 * Initialises the network StrategyCenter with the application instance, as one job run by the init
 * scheduler.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import anet.channel.strategy.StrategyCenter;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;

public class StrategyInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        StrategyCenter.getInstance().initialize(MilavanApplication.getInstance());
    }
}

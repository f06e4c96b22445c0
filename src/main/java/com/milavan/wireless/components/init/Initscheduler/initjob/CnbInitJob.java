package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.ServiceLocator;

/**
 * Sets up the registry of the app's base (cnb) services before anything reads ServiceLocator.
 */
public class CnbInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        ServiceLocator.INSTANCE.init();
    }
}

package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;

/**
 * The dynamic-feature step of the after-boot jobs. This build ships no feature modules to install
 * on demand, so there is nothing to set up; the step only records that it ran.
 */
public class DynamicFeatureInitJob implements IInitJob {
    @Override
    public void execute(String name) {
        // This log line is the job's only effect.
        MilavanLogger.i("INIT_SCHEDULER", "DynamicFeatureInitJob: no dynamic feature modules in this build");
    }
}

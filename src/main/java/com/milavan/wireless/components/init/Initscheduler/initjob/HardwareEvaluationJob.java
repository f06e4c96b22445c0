/*
 * An init job that starts device hardware evaluation. It passes the application, a handler from a
 * new thread named "APM DEVICE" and a listener that stores the reported score in shared
 * preferences. The job name argument is ignored.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.concurrent.NamedHandlerThread;
import com.milavan.wireless.utils.SharedPreUtils;

public class HardwareEvaluationJob implements IInitJob {

    @Override
    public void execute(String jobName) {
        new AliHardwareInitializer()
                .a(MilavanApplication.getInstance())
                .a(new NamedHandlerThread("APM DEVICE").getHandler())
                .a(new AliHardwareInitializer.HardwareListener() {
                    @Override
                    public void onDeviceLevelChanged(int oldLevel, float score) {
                        // The float score is truncated toward zero before saving, so 87.9 is
                        // stored as 87 under "oldDeviceScore". oldLevel is not used.
                        SharedPreUtils.getInstance().saveStorage("oldDeviceScore",(int)score);
                        MilavanLogger.i("APMDevice","DeviceScore = "+score);
                    }
                }).start();
    }

}

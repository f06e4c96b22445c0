/*
 * Starts the device security SDK asynchronously with the stage's app key and env, once
 * SecurityGuardManager is available.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.dp.DeviceSecuritySDK;
import com.taobao.dp.client.IInitResultListener;
import com.taobao.wireless.security.sdk.SecurityGuardManager;

public class SecurityInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        Stage stage = MilavanApplication.getInstance().getStage();
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(MilavanApplication.getInstance());
            if (securityGuardManager != null) {
                DeviceSecuritySDK deviceSecuritySDK = DeviceSecuritySDK.getInstance(MilavanApplication.getInstance());
                // TEST maps to 2 and PRE to 1, while ONLINE and any other stage map to 0.
                int env;
                if (Stage.TEST == stage) {
                    env = 2;
                } else if (Stage.PRE == stage) {
                    env = 1;
                } else if (Stage.ONLINE == stage) {
                    env = 0;
                } else {
                    env = 0;
                }
                // The listener is empty, so the init result is ignored.
                deviceSecuritySDK.initAsync(AppUtils.getAppkey(stage), env, null, new IInitResultListener() {
                    @Override
                    public void onInitFinished(String s, int i) {
                    }
                });
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so startup continues without the security
            // SDK.
            MilavanLogger.e("milavan", "initSecurity fail", e);
        }
    }
}

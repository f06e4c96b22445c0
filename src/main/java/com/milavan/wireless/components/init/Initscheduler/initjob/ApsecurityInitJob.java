package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.alipay.alipaysecuritysdk.face.APDID;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;

/**
 * Starts the device token of the security SDK after boot (under the same app name the JS bridge
 * uses); a failure is reported as a monitor point of the "Apsecurity" module.
 */
public class ApsecurityInitJob implements IInitJob {
    private static final String TAG = "ApsecurityInitJob";
    private static final String APP_NAME = "YOUR_APDID_APP_NAME";

    @Override
    public void execute(String key) {
        try {
            APDID.initToken(APP_NAME, new HashMap<String, String>(), new InitResultListener() {
                @Override
                public void onResult(Boolean success, TokenResult tokenResult, String msg) {
                    // A null or false result and a missing token all count as failure. They are
                    // reported under the same point as a thrown exception.
                    if (success == null || !success || tokenResult == null) {
                        reportInitFailure("initTokenError", msg);
                    }
                }
            });
        } catch (Exception e) {
            // When initToken throws, the failure is both logged and reported here; the message may
            // be null.
            MilavanLogger.e(TAG, "initToken failed", e);
            reportInitFailure("initTokenError", e.getMessage());
        }
    }

    /** Reports a failure of the security SDK at this point, with its message. */
    public static void reportInitFailure(String point, String msg) {
        // Every report goes under the "Apsecurity" module; only the point and message vary.
        CnintlSLSManager.getInstance().commitFailWithModule("Apsecurity", point, null, msg, null);
    }
}

package com.milavan.wireless.components.init.Initscheduler.initjob;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.sls.CnintlSLSManager;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;

/**
 * Registers the device for push (Agoo) on the default ACCS channel, with the app key of the
 * current stage and the channel id; messages then reach TaobaoIntentService. A failed
 * registration is logged and reported, as the other init jobs report theirs.
 */
public class PushInitJob implements IInitJob {
    private static final String TAG = "PushInitJob";

    @Override
    public void execute(String name) {
        MilavanApplication app = MilavanApplication.getInstance();
        // "default" matches the ACCS channel that AccsInitJob opens. The app key follows the
        // stage, so pre and test devices register with their own key.
        TaobaoRegister.register(app, "default", AppUtils.getAppkey(app.getStage()), AppUtils.getTTID(app), new ICallback() {
            @Override
            public void onSuccess() {
                MilavanLogger.i(TAG, "agoo register success");
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                MilavanLogger.e(TAG, "agoo register failed: " + errorCode + " " + errorMsg);
                // Only failures are reported, under INIT_SCHEDULER at point "agoo_register";
                // success is only logged.
                CnintlSLSManager.getInstance().commitWithModule("INIT_SCHEDULER", "agoo_register", errorCode + ":" + errorMsg, null);
            }
        });
    }
}

/*
 * Starts the network SDK for the app's stage by setting the ttid, initialising NetworkSdkSetting
 * with device and process settings, and opening SessionCenter with the stage's app key and env. In
 * debug mode it then applies stored http/https switches. ALogAdapter forwards network SDK log
 * calls to MilavanLogger and keeps its own level threshold.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.text.TextUtils;
import android.util.Log;

import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;
import anet.channel.util.ALog;

import anetwork.channel.http.NetworkSdkSetting;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.dev.test.NetworkDegreeActivity;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.ut.device.UTDevice;

import java.util.HashMap;

import unnamed.HttpSwitchConfig;

public class NetworkInitJob implements IInitJob {
    @Override
    public void execute(String key) {
        String ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        Stage stage = MilavanApplication.getInstance().getStage();
        // ONLINE is the starting value, so any stage other than TEST or PRE connects to the online
        // environment.
        ENV env = ENV.ONLINE;
        if (Stage.TEST == stage) {
            env = ENV.TEST;
        } else if (Stage.PRE == stage) {
            env = ENV.PREPARE;

        } else if (Stage.ONLINE == stage) {
            env = ENV.ONLINE;
        }

        GlobalAppRuntimeInfo.setTtid(ttid);
        // deviceId is the UTDevice utdid, and process is the main process name.
        HashMap<String, Object> tpkeConfig = new HashMap<String, Object>();
        tpkeConfig.put("ttid", ttid);
        tpkeConfig.put("deviceId", UTDevice.getUtdid(MilavanApplication.getInstance()));
        tpkeConfig.put("process", MilavanApplication.getInstance().getAppConstants().mainProcessName);
        NetworkSdkSetting.init(MilavanApplication.getInstance(), tpkeConfig);
        // The app key is chosen by the same stage as env, so key and environment stay paired.
        SessionCenter.init(MilavanApplication.getInstance(), AppUtils.getAppkey(stage), env);

        // debug builds: apply the stored http/https degrade switches
        if (AppUtils.isDebugMode) {
            String httpChangeValue = SharedPreUtils.getInstance().getStringStorage(NetworkDegreeActivity.SP_HTTP_DEGREE);
            String httpsChangeValue = SharedPreUtils.getInstance().getStringStorage(NetworkDegreeActivity.SP_HTTPS_DEGREE);
            // With no stored https value, only the TEST stage turns validation on and saves
            // "true". The next run then takes the else branch, while other stages keep the SDK
            // default.
            if (TextUtils.isEmpty(httpsChangeValue)) {
                if (MilavanApplication.getInstance().getStage() == Stage.TEST) {
                    HttpSwitchConfig.setSpdyAndHttpsValidationEnabled(true);
                    SharedPreUtils.getInstance().saveStorage(NetworkDegreeActivity.SP_HTTPS_DEGREE, "true");
                }
            } else {
                // Any stored value other than exactly "true" turns validation off.
                HttpSwitchConfig.setSpdyAndHttpsValidationEnabled(TextUtils.equals("true", httpsChangeValue));
            }
            // An empty http value leaves the SDK default untouched.
            if (!TextUtils.isEmpty(httpChangeValue)) {
                HttpSwitchConfig.setSpdyAndSslEnabled(TextUtils.equals("true", httpChangeValue));
            }
        }
    }

    /**
     * Routes network SDK logging to MilavanLogger. Messages below defaultLevel are filtered out.
     */
    public static class ALogAdapter implements ALog.ILog {

        /**
         * The threshold starts at 2, so isPrintLog(1) is false and isPrintLog(2) is true. The
         * forwarding methods above do not read it; only isPrintLog does.
         */
        int defaultLevel = 2;

        @Override
        public void d(String tag, String msg) {
            MilavanLogger.d(tag, msg);
        }

        @Override
        public void i(String tag, String msg) {
            MilavanLogger.i(tag, msg);
        }

        @Override
        public void w(String tag, String msg) {
            MilavanLogger.w(tag, msg);
        }

        @Override
        public void w(String tag, String msg, Throwable tr) {
            MilavanLogger.w(tag, msg, Log.getStackTraceString(tr));
        }

        @Override
        public void e(String tag, String msg) {
            MilavanLogger.e(tag, msg);
        }

        @Override
        public void e(String tag, String msg, Throwable tr) {
            MilavanLogger.e(tag, msg, Log.getStackTraceString(tr));
        }

        @Override
        public boolean isPrintLog(int i) {
            return i >= defaultLevel;
        }

        @Override
        public void setLogLevel(int i) {
            // Levels outside 0..5 clamp to 5. For example, setLogLevel(7) makes isPrintLog(4)
            // false and isPrintLog(5) true.
            if (i < 0 || i > 5) {
                defaultLevel = 5;
            } else {
                defaultLevel = i;
            }
        }

        @Override
        public boolean isValid() {
            return true;
        }

    }
}

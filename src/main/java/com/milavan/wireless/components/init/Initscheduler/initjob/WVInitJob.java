/*
 * Sets up WindVane for the app. It picks the SDK environment from the Stage, routes its logging
 * through WindVaneLogger, builds the app params and passes them to both WindVaneSDK.init and
 * WVAppParamsManager, and sets up the JS bridge and API plugins. It then registers a core callback
 * that starts WpkInitJob only after the UC core reports it is ready. buildWVAppParams is static so
 * WVPackageAppInitJob can build the same params.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.support.annotation.Keep;
import android.taobao.windvane.WindVaneSDK;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVAppParamsManager;
import android.taobao.windvane.extra.uc.WVCoreSettings;
import android.taobao.windvane.jsbridge.WVJsBridge;
import android.taobao.windvane.jsbridge.api.WVAPI;
import android.taobao.windvane.util.TaoLog;
import android.taobao.windvane.webview.CoreEventCallback;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.utils.AppUtils;

import unnamed.WindVaneLogger;

@Keep
public class WVInitJob implements IInitJob {

    private static final String TAG = "WVInitJob";

    @Override
    public void execute(String name) {
        MilavanApplication context = MilavanApplication.getInstance();

        Stage stage = MilavanApplication.getInstance().getStage();
        // TEST maps to DAILY and PRE maps to PRE. Any other Stage, including null, stays ONLINE,
        // and setEnvMode runs before WindVaneSDK.init.
        EnvEnum envEnum = EnvEnum.ONLINE;
        if (Stage.TEST == stage) {
            envEnum = EnvEnum.DAILY;
        } else if (Stage.PRE == stage) {
            envEnum = EnvEnum.PRE;
        }
        WindVaneSDK.setEnvMode(envEnum);

        TaoLog.setImpl(new WindVaneLogger());
        TaoLog.setLogSwitcher(true);

        WVAppParams params = buildWVAppParams();

        WindVaneSDK.init(context, params);
        // The same params object is also stored in the manager, so later readers see exactly the
        // values given to init.
        WVAppParamsManager.getInstance().setParams(params);
        // WebView JsBridge的初始化
        WVJsBridge.getInstance().init();
        // WebView 에 대한 API 플러그인 초기화
        WVAPI.setup();

        // Wpk 사용하려면 Wv 의 UC 코어 초기화 작 후에 실행해야 한다.
        WVCoreSettings.getInstance().setCoreEventCallback(new CoreEventCallback() {
            @Override
            public void onUCCorePrepared() {
                // WpkInitJob is called directly here with an empty name instead of through the
                // scheduler.
                new WpkInitJob().execute("");
            }
        });
    }

    /**
     * Builds a new params object on every call from the Stage and app constants. openUCDebug is
     * always false.
     */
    public static WVAppParams buildWVAppParams() {
        MilavanApplication context = MilavanApplication.getInstance();
        Stage stage = MilavanApplication.getInstance().getStage();
        WVAppParams params = new WVAppParams();
        params.appKey = AppUtils.getAppkey(stage);
        params.ttid = AppUtils.getTTID(context);
        params.appTag = MilavanApplication.getInstance().getAppConstants().appTAG;
        params.appVersion = AppUtils.getAppVerName(context);
        params.ucsdkappkeySec = MilavanApplication.getInstance().getAppConstants().wvConstants.ucsdkappkeySec;
        params.openUCDebug = false;
        return params;
    }
}

/*
 * Starts Orange remote config for the app's stage and registers the develop-tool plugin. It
 * listens on the home and dynamic_config namespaces and passes each update's configVersion to
 * ConfigManager2. It then registers the Lottie version provider and fetches remote config once.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob;

import android.annotation.SuppressLint;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.util.Log;

import com.alibaba.android.initscheduler.IInitJob;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.h5.OrangeDevelopTool;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.GlobalBizHolder;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.orange.OConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OConstant;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.ConfigManager2;

public class OrangeInitJob implements IInitJob {
    private static final java.lang.String TAG = "OrangeInitJob";

    @SuppressLint("RestrictedApi")
    @Override
    public void execute(String key) {
        MilavanApplication mApplication = MilavanApplication.getInstance();
        Stage stage = mApplication.getStage();
        String appKey = AppUtils.getAppkey(stage);
        String appVersion = AppUtils.getAppVerName(mApplication);
        // PRE maps to 1 and ONLINE to 0, and every other stage, TEST included, maps to 2.
        int env;
        if (Stage.PRE == stage) {
            env = 1;
        } else {
            if (Stage.ONLINE == stage) {
                env = 0;
            } else {
                env = 2;
            }
        }
        // The config gets the app key, version and env above, the ordinals of two OConstant
        // settings and three fixed hosts. The other chained values are passed as they stand.
        OConfig oConfig = new OConfig.Builder()
                .a(appKey)
                .b(appVersion)
                .a(env)
                .b(OConstant.SERVER.TAOBAO.ordinal())
                .c(OConstant.UPDMODE.O_XMD.ordinal())
                .a(-1L)
                .h(null)
                .i(null).a(new String[]{"acs.wapa.milavan.com", "acs-world.m.milavan.com", "acs.waptest.taobao.com"})
                .a();
        OrangeConfig.getInstance().init(mApplication, oConfig);

        // 注册Orange开发调试插件
        WVPluginManager.registerPlugin("WVDevelopTool", OrangeDevelopTool.class, true);

        // dynamicKeys is kept apart and final because the listener checks against it to pick the
        // target store.
        final List<String> dynamicKeys = new ArrayList<>(Arrays.asList("dynamic_config"));
        List<String> keys = new ArrayList<>(Arrays.asList("home"));
        keys.addAll(dynamicKeys);

        // Namespaces in dynamicKeys go to setCustomConfigSourceData and all others go to
        // setConfigSourceData. When configs is null, null is stored as the source data.
        OrangeConfig.getInstance().registerListener(keys.toArray(new String[0]),
                new OConfigListener() {
                    @Override
                    public void onConfigUpdate(String ns, Map<String, String> configs) {
                        Log.i(TAG, "config changed: " + ns);
                        String sourceData = configs != null ? configs.get("configVersion") : null;
                        if (dynamicKeys.contains(ns)) {
                            ConfigManager2.getInstance().setCustomConfigSourceData(ns, sourceData);
                        } else {
                            ConfigManager2.getInstance().setConfigSourceData(ns, sourceData);
                        }
                    }
                }, true);

        // These run only after Orange is initialised and the listener is registered.
        LottieVersionHelper.registerLottieVersionProvider();

        GlobalBizHolder.getInstance().getRemoteConfigOnce();
    }
}

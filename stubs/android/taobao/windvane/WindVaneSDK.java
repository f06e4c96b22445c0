// Stand-in for WindVane's entry point (android.taobao.windvane.WindVaneSDK): keeps the environment
// and the app's params, switches the JS bridge on and starts the UC core with the app's UC key.
package android.taobao.windvane;

import android.content.Context;
import android.taobao.windvane.config.EnvEnum;
import android.taobao.windvane.config.WVAppParams;
import android.taobao.windvane.config.WVAppParamsManager;
import android.taobao.windvane.jsbridge.WVJsBridge;

public class WindVaneSDK {
    private static volatile EnvEnum envMode = EnvEnum.ONLINE;
    private static volatile boolean initialized;

    public static void setEnvMode(EnvEnum env) {
        if (env != null) {
            envMode = env;
        }
    }

    public static EnvEnum getEnvMode() {
        return envMode;
    }

    public static void init(Context context, WVAppParams params) {
        WVAppParamsManager.getInstance().setParams(params);
        WVJsBridge.getInstance().init();
        com.uc.webview.internal.CoreStartup.start(context, new String[] {params.ucsdkappkeySec});
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}

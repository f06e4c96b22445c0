/*
 * Answers the "obtainDeviceInfo" bridge call with the device's IMEI and Android ID. Both are read
 * inside a task posted through TaskExecutor rather than on the calling thread, and are sent as a
 * success envelope holding the keys imei and androidId.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.concurrent.TaskExecutor;
import com.milavan.wireless.utils.IMeiUtils;

import java.util.HashMap;
import java.util.Map;

public class CNHybridDeviceInfoPlugin extends WVApiPlugin {
    public final String OBTAIN_INFO = "obtainDeviceInfo";

    WVCallBackContext callback;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext wvCallBackContext) {
        if (OBTAIN_INFO.equals(action)) {
            // true is returned as soon as the task is posted; the reply comes later from the task.
            TaskExecutor.getInstance().postTask(new Runnable() {
                @Override
                public void run() {
                    // If the plugin has lost its context by the time the task runs, the task
                    // returns without replying.
                    if (getContext() == null) {
                        return;
                    }
                    String imei = IMeiUtils.getImei(getContext());
                    String androidId = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);

                    Map<String, Object> map = new HashMap<>();
                    map.put("imei", imei);
                    map.put("androidId", androidId);

                    String response = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(
                            CNWXConstant.WEEX_HY_SUCCESS, map, null, true, null));
                    wvCallBackContext.success(response);

                }
            });
            return true;
        }
        return false;
    }
}

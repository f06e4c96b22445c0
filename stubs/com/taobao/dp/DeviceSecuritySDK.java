// Stand-in for the device-security SDK (com.taobao.dp.DeviceSecuritySDK). Its server is not here:
// initAsync reports, on a background thread, that the
// start did not finish (code -1).
package com.taobao.dp;

import android.content.Context;

import com.taobao.dp.client.IInitResultListener;

public class DeviceSecuritySDK {
    public static final int INIT_NOT_FINISHED = -1;

    private static volatile DeviceSecuritySDK instance;

    private DeviceSecuritySDK() {
    }

    public static DeviceSecuritySDK getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceSecuritySDK.class) {
                if (instance == null) {
                    instance = new DeviceSecuritySDK();
                }
            }
        }
        return instance;
    }

    public void initAsync(String appKey, int env, Object extra, final IInitResultListener listener) {
        if (listener != null) {
            new Thread(() -> listener.onInitFinished(null, INIT_NOT_FINISHED), "DeviceSecuritySDK").start();
        }
    }
}

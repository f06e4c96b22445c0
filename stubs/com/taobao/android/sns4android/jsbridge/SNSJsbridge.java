// Stand-in for the social sign-in SDK's H5 plugin (com.taobao.android.sns4android.jsbridge.SNSJsbridge):
// social sign-in is not rebuilt, so every call is answered with a failure.
package com.taobao.android.sns4android.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class SNSJsbridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error();
        return true;
    }
}

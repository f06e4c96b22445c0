// Stand-in for the member SDK's H5 plugin (com.ali.user.open.jsbridge.UccJsBridge): its sign-in
// pages are not rebuilt, so every call is answered with a failure.
package com.ali.user.open.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

public class UccJsBridge extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        callback.error();
        return true;
    }
}

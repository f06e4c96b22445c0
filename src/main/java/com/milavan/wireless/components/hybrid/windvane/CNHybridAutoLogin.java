/*
 * On the "autoLogin" action, calls RuntimeUtils.autoLogin(); every action returns true without
 * answering the page.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.utils.RuntimeUtils;

public class CNHybridAutoLogin extends WVApiPlugin{

    private final String AUTO_LOGIN = "autoLogin";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        //自动登陆
        if (AUTO_LOGIN.equals(action)) {
            RuntimeUtils.autoLogin();
            return true;
        }
        return true;
    }
}

/*
 * Share-board bridge plugin whose execute declines every action, the declared "share" action
 * included, by returning false, so the bridge treats each call from the page as unhandled.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.components.hybrid.HybridShareBoardModule;

public class CNHybridGGShareBoardUtils extends WVApiPlugin implements HybridShareBoardModule {

    private final String ACTION_SHARE = "share";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        return false;
    }
}

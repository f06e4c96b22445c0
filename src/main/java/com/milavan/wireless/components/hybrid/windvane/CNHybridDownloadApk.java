/*
 * Logs every call to this plugin, with its action and raw params, to CnintlSLSManager under module
 * CNH5Container and event hybrid_download, then returns false so the bridge treats the action as
 * unhandled.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;

public class CNHybridDownloadApk extends WVApiPlugin {
    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {

        HashMap<String, String> map = new HashMap<>();
        map.put("params", params);
        CnintlSLSManager.getInstance().commitWithModule("CNH5Container", "hybrid_download", action, map);
        return false;
    }
}

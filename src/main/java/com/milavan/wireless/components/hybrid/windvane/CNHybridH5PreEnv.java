/*
 * Answers the "obtainPreEnv" bridge call with the current MTOP environment from CnIntlMtopEnv. The
 * value sits under the key "preEnv" in a success callback option serialized to JSON.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSON;
import com.milavan.intranet.library.util.CNWXBaseIntrancetCallBack;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CnIntlMtopEnv;

import java.util.HashMap;

public class CNHybridH5PreEnv extends WVApiPlugin {

    private static final String ACTION_OBTAIN_ENV = "obtainPreEnv";

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        if (ACTION_OBTAIN_ENV.equals(action)) {
            HashMap map = new HashMap();
            map.put("preEnv", CnIntlMtopEnv.getMtopEnv());
            wvCallBackContext.success(JSON.toJSONString(CNWXBaseIntrancetCallBack.getCallBackOption(WVResult.SUCCESS, map, "", true, null)));
            return true;
        } else {
            // Other actions return false, so the bridge can report them as unhandled.
            return false;
        }
    }
}

/*
 * Forwards "log" calls from a page to HybridLogApi. The params are parsed into a LogModel whose
 * level, module and content are printed, and the call is then answered with success.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.api.HybridLogApi;
import com.milavan.wireless.components.hybrid.model.LogModel;

public class CNHybridLogUtils extends WVApiPlugin {

    private final String ACTION = "log";

    /**
     * Holds the latest caller's callback; it is set before use within the same call.
     */
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {

        if (ACTION.equals(action)){
            mCallback = wvCallBackContext;
            // Non-JSON params throw out of execute before any reply is sent.
            LogModel logModel = JSON.parseObject(params, LogModel.class);
            // Null params give a null model, so the log is skipped but success is still returned.
            if (logModel != null){
                HybridLogApi logApi = new HybridLogApi();
                logApi.print(logModel.level, logModel.module, logModel.content);
            }
            String result = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            mCallback.success(result);
            return true;
        }

        return false;
    }
}

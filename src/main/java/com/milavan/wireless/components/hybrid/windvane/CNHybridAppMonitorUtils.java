/*
 * Lets a web page record a success or failure point through AppMonitor.Alarm. The Alarm action
 * parses params into an AppMonitorModel and commits either a success with page, point and arg, or
 * a failure that also carries code and message. Either way the call is answered with a success
 * envelope that has no data.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.components.hybrid.model.AppMonitorModel;

public class CNHybridAppMonitorUtils extends WVApiPlugin {
    private final String ACTION = "Alarm";

    /**
     * Holds the callback of the latest Alarm call; it is overwritten on each call and used within
     * that same call.
     */
    private WVCallBackContext mCallback;

    @Override
    public boolean execute(String action, final String params, final android.taobao.windvane.jsbridge.WVCallBackContext callback) {
        if (ACTION.equals(action)) {
            mCallback = callback;
            AppMonitorModel model = JSON.parseObject(params,AppMonitorModel.class);
            // A null model, as from null or empty params, skips the commit but is still answered
            // with success.
            if (model != null){
                if (model.success)
                    AppMonitor.Alarm.commitSuccess(model.page,model.point,model.arg);
                else {
                    AppMonitor.Alarm.commitFail(model.page,model.point,model.arg,model.code,model.message);
                }
            }
            String resultStr = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, null, null, true, null));
            mCallback.success(resultStr);
            return true;
        }
        return false;
    }
}

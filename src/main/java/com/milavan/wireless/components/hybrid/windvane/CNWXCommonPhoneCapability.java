/*
 * Handles two bridge actions from web pages: dialling a number through a dialog and sending an
 * SMS. Both parse the JSON params into DialPhoneAndSMSModel. Both answer through context.success
 * with a fastjson-serialized callback option whose status is "success" or "error", so callers must
 * read that status rather than wait for an error callback. The dial action runs on the calling
 * thread, while the SMS action is handed to TaskExecutor and replies later from that task.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.wireless.app.CNWXFeaturesModuleUtil;
import com.milavan.wireless.components.hybrid.model.DialPhoneAndSMSModel;
import com.milavan.wireless.components.hybrid.utils.HybridParamParserUtils;
import com.milavan.wireless.concurrent.TaskExecutor;

import java.util.HashMap;

public class CNWXCommonPhoneCapability extends WVApiPlugin {

    private final String DAILPHONENUMBERWITHALERT_ACTION = "dailPhoneNumberWithAlert";

    private final String SEND_SNS_ACTION = "sendMessageSMS";

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext context) {
        if (DAILPHONENUMBERWITHALERT_ACTION.equals(action)) {

            try {
                DialPhoneAndSMSModel dialPhoneAndSMSModel = HybridParamParserUtils.parseObject(params, DialPhoneAndSMSModel.class);
                if (dialPhoneAndSMSModel != null) {
                    CNWXFeaturesModuleUtil.callPhoneDialog(mContext, dialPhoneAndSMSModel.phoneNumber, false);
                    context.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap<String, Object>(), null, true, null)));
                }
            } catch (Exception e) {
                context.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", new HashMap<String, Object>(), null, true, null)));
            }
            // Returns true for this action even when parsing threw, so the bridge treats the
            // action as handled.
            return true;
        } else if (SEND_SNS_ACTION.equals(action)) {
            // Returns true at once, and the reply arrives only when the submitted task finishes,
            // on whatever thread TaskExecutor runs it.
            TaskExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        DialPhoneAndSMSModel dialPhoneAndSMSModel = HybridParamParserUtils.parseObject((params.toString()), DialPhoneAndSMSModel.class);
                        // If the parse yields null, this field access throws, and the catch below
                        // turns that into an "error" reply.
                        CNWXFeaturesModuleUtil.sendMessageSMS(mContext, dialPhoneAndSMSModel.phoneNumber, dialPhoneAndSMSModel.content);
                        String string = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("success", new HashMap<String, Object>(), null, true, null));
                        context.success(string);
                    } catch (Exception e) {
                        String string = JSON.toJSONString(CNWXBaseCallBack.getCallBackOption("error", new HashMap<String, Object>(), null, true, null));
                        context.success(string);
                    }
                }
            });
            return true;
        }
        return false;
    }
}

/*
 * Bridges a push-message service and a web page through a WindVane JS plugin, letting the page
 * register for messages, send messages and unregister. execute dispatches on the action name.
 * Registering swaps in a fresh listener held in mReceiveListener, which AccsService calls with
 * each incoming payload; that payload is pushed to the page as a cnACCSMessageReceived event.
 * Sending hands the raw params to MessageChannelSender and answers the page later, when the send
 * result arrives. Register, unregister and onDestroy all share the listener field, and each
 * register first unregisters the previously held listener.
 */
package com.milavan.wireless.components.hybrid.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.android.cnweexsdk.etc.CNWXConstant;
import com.milavan.android.cnweexsdk.util.CNWXBaseCallBack;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.components.service.AccsService;
import com.milavan.wireless.components.service.message.channel.listener.IMsgSendSink;
import com.milavan.wireless.components.service.message.channel.listener.MsgError;
import com.milavan.wireless.components.service.message.channel.sender.MessageChannelSender;

import java.util.HashMap;
import java.util.Map;

public class CNACCSUtils extends WVApiPlugin {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Name of the page event that carries each incoming message; messages arrive after the
     * register call has returned, so they go out as events rather than through that call's
     * callback.
     */
    private final String WEB_CALLBACK = "cnACCSMessageReceived";
    private static final String ACTION_REGISTER = "registerACCSMessageHandler";
    private static final String ACTION_UNREGISTER = "unRegisterACCSMessageHandler";
    private final String ACTION_SEND = "sendACCSMessageHandler";
    /**
     * Listener most recently created by a register action; null until the first one, and passed as
     * is to unRegisteListener even while null.
     */
    private AccsService.AccsDataReceiveListener mReceiveListener;

    public CNACCSUtils() {
    }


    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callback) {
        // Without a context the plugin returns false for every action.
        if(this.mContext == null) {
            return false;
        } else {
            MilavanLogger.i(TAG, "execute action:" + action + ", param:" + params);
            if(ACTION_REGISTER.equals(action)) {
                // Removes the listener from an earlier register call before creating a new one, so
                // registering twice does not leave two listeners firing duplicate events into the
                // page.
                AccsService.unRegisteListener(mReceiveListener);
                mReceiveListener = new AccsService.AccsDataReceiveListener() {
                    public void onData(String data) {
                        try {
                            // Empty or null payloads are dropped; a non-empty one is wrapped as
                            // {serviceId, ACCSData} inside the standard success envelope and fired
                            // as a page event.
                            if (!TextUtils.isEmpty(data)) {
                                Map eventData = new HashMap();
                                eventData.put("serviceId", "jiyun_app");
                                eventData.put("ACCSData", data);
                                Map result = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, eventData, null, true, null);
                                WVCallBackContext.fireEvent(CNACCSUtils.this.mWebView, WEB_CALLBACK, JSON.toJSONString(result));
                            }
                        } catch (Exception e) {
                            // Failures while building or firing the event are logged and
                            // swallowed, so they do not propagate back into AccsService's
                            // delivery.
                            MilavanLogger.e(TAG, e.getMessage());
                        }
                    }
                };
                AccsService.registeListener(mReceiveListener);
                HashMap successResult = new HashMap();
                // Acknowledges registration at once with an empty data map; the messages
                // themselves come later through the event.
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, successResult, null, true, null)));
                return true;
            }
            else if (ACTION_SEND.equals(action)) {
                // params is forwarded unparsed; the callback is answered only from
                // onMessageSendResult.
                MessageChannelSender.sendMessage(params, new IMsgSendSink() {
                    @Override
                    public void onMessageSendResult(MsgError retCode, String extraInfo) {
                        MilavanLogger.i(TAG, "sendACCSMessageHandler" + "onMessageSendResult retCode:" + retCode + ", extraInfo:" + extraInfo);

                        Map<String, String> data = new HashMap<>();
                        data.put("data", extraInfo);
                        // A failed send reaches the page as an error with its code.
                        boolean sent = retCode == MsgError.SUCCESS;
                        // The envelope code is WEEX_HY_SUCCESS in both cases and extraInfo sits
                        // under data either way; a failure differs by carrying retCode as text in
                        // the error field and false as the success flag.
                        Map result = CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, data, sent ? null : String.valueOf(retCode), sent, null);
                        String resultStr = JSON.toJSONString(result);
                        if (sent) {
                            callback.success(resultStr);
                        } else {
                            callback.error(resultStr);
                        }
                    }
                });
                return true;
            }
            else if (ACTION_UNREGISTER.equals(action)) {
                // The reference is kept after unregistering, so a later register or onDestroy
                // passes the same listener to unRegisteListener again.
                AccsService.unRegisteListener(mReceiveListener);
                HashMap successResult = new HashMap();
                callback.success(JSON.toJSONString(CNWXBaseCallBack.getCallBackOption(CNWXConstant.WEEX_HY_SUCCESS, successResult, null, true, null)));
            }
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MilavanLogger.i(TAG, "onDestroy");
        // Detaches the listener when the plugin is destroyed, so AccsService stops firing events
        // at a WebView that is gone.
        AccsService.unRegisteListener(mReceiveListener);
    }
}

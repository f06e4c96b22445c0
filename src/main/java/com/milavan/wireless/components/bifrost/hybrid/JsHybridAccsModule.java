/*
 * Bridges ACCS push data to a web page. registerACCSMessageHandler unregisters this module's
 * previous listener and registers a new AccsService listener. That listener forwards each
 * non-empty message to JS as an onAccsMessage event, and destroy unregisters the current listener.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.service.AccsService;

import java.util.HashMap;
import java.util.Map;

public class JsHybridAccsModule extends JsHybridBaseModule {

    private static final String JS_ACCS_EVENT = "onAccsMessage";

    /**
     * The listener most recently registered by this module. It is replaced on each registration
     * and removed in destroy.
     */
    private AccsService.AccsDataReceiveListener mReceiveListener;

    @Override
    public String moduleName() {
        return "Accs";
    }

    @JSAsyncHybrid(supportEventNames = JS_ACCS_EVENT)
    public void registerACCSMessageHandler(String data , final JsCallback callback) {
        try {
            // 使先前注册的失效
            AccsService.unRegisteListener(mReceiveListener);
            // 新建一个接收器
            mReceiveListener = new AccsService.AccsDataReceiveListener() {

                @Override
                public void onData(String message) {
                    try {
                        // Empty messages are skipped. Each message is parsed as JSON and sent
                        // under ACCSData, so '{"a":1}' arrives as {ACCSData:{a:1}} in a success
                        // response. Text that fails to parse is sent as an error event with an
                        // empty map.
                        if(!TextUtils.isEmpty(message)){
                            Map resultMap = new HashMap();
                            resultMap.put("ACCSData", JSON.parseObject(message));
                            Map resultJson = ProtocolHelper.getJsResponseData(true,resultMap, JsResponseCodeType.CNJSResponseSuccess);
                            sendEventToJs(JS_ACCS_EVENT,resultJson);
                        }
                    } catch (Exception e) {
                        Map resultMap = new HashMap();
                        Map resultJson = ProtocolHelper.getJsResponseData(false,resultMap, JsResponseCodeType.CNJSResponseError);
                        sendEventToJs(JS_ACCS_EVENT,resultJson);
                    }
                }
            };
            // 注册消息接收器
            AccsService.registeListener(mReceiveListener);
            // This callback only confirms registration, with no response code. Message data
            // arrives later through events.
            callback.invoke(ProtocolHelper.getJsResponseData(true,null,null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getJsResponseData(false,null,null));
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // 移除消息接收器
        AccsService.unRegisteListener(mReceiveListener);
    }


}

/*
 * Forwards a network request, described by the JavaScript argument, to HybridMtopUtils using the
 * application context. It relays the outcome to the asynchronous callback under the module name
 * CNJSMtopHybrid.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.CNHybridResponse;
import com.milavan.wireless.components.hybrid.utils.HybridMtopUtils;

import java.util.HashMap;
import java.util.Map;

public class JsHybridRequestNetworkModule extends JsHybridBaseModule{

    @JSAsyncHybrid
    public void cnMtopRequest(final String param, final JsCallback jsCallback) {
        HybridMtopUtils mtopUtils = new HybridMtopUtils();
        mtopUtils.requesMtop(ServiceLocator.INSTANCE.getEnv().getApplication(), param, new HybridMtopUtils.HybridMtopResponseListener() {
            @Override
            public void responseCallback(CNHybridResponse cnJsBridgeResponse) {
                // A null response is the only case reported as a bridge failure. A business
                // failure still gets a successful bridge response, with success false inside its
                // data map.
                if (cnJsBridgeResponse == null) {
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
                } else {
                    Map data = getBizCallBackOption(cnJsBridgeResponse.success, cnJsBridgeResponse.error, cnJsBridgeResponse.data);
                    jsCallback.invoke(ProtocolHelper.getJsResponseData(true, data, JsResponseCodeType.CNJSResponseSuccess));
                }
            }
        });
    }

    /**
     * Wraps the business result as a map with success, error and data keys, which becomes the data
     * of the bridge response. For example, a failed request yields success false alongside its
     * error map.
     */
    private Map getBizCallBackOption(boolean enable, Map error, Map data) {
        Map bizData = new HashMap();
        bizData.put("success", enable);
        bizData.put("error", error);
        bizData.put("data", data);
        return bizData;
    }

    @Override
    public String moduleName() {
        return "CNJSMtopHybrid";
    }
}

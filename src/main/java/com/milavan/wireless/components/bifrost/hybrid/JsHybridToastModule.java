/*
 * Shows toast messages requested from JavaScript under the module name CNHybridToast. Both methods
 * parse the argument into a ToastModel and display its content using the application context. They
 * answer the callback with success, or with an error when parsing yields null or throws.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.ToastModel;
import com.milavan.wireless.utils.ToastUtil;

public class JsHybridToastModule extends JsHybridBaseModule {


    @JSAsyncHybrid
    public void showToast(String param, JsCallback jsCallback) {
        try {
            ToastModel data = JsonUtil.parseObject(param, ToastModel.class);
            // A null model is reported as an error, but a model whose content is null still
            // reaches ToastUtil.show and counts as success unless that call throws.
            if (data != null) {
                ToastUtil.show(ServiceLocator.INSTANCE.getEnv().getApplication(), data.content);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }


    @JSAsyncHybrid
    public void showDebugToast(String param, JsCallback jsCallback) {
        try {
            ToastModel data = JsonUtil.parseObject(param, ToastModel.class);
            if (data != null) {
                // Follows the same flow as showToast but goes through ToastUtil.showDebugToast;
                // whether the message actually appears is decided inside that helper.
                ToastUtil.showDebugToast(ServiceLocator.INSTANCE.getEnv().getApplication(), data.content);
                jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridToast";
    }
}

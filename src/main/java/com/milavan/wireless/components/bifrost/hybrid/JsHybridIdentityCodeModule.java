/*
 * Lets JavaScript trigger the new-user guide of the identity code feature. It builds a component
 * action for "IdentityCodeComponent" with the action name "showNewUserGuide" and runs it; the JSON
 * argument is never read.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

public class JsHybridIdentityCodeModule extends JsHybridBaseModule {
    private static final String TAG = "JsHybridIdentityCodeModule";

    @Override
    public String moduleName() {
        return "CNHybridIdentityCode";
    }

    @JSAsyncHybrid
    public void showNewUserGuide(String jsonObjString, JsCallback callback) {
        try {
            ComponentAction builder = ComponentAction.Companion.obtainBuilder("IdentityCodeComponent")
                    .setActionName("showNewUserGuide").build();
            // A null action means the component could not be resolved, so the callback gets an
            // error; success is reported right after doAction returns.
            if (builder != null) {
                builder.doAction();
                callback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
            } else {
                MilavanLogger.e("INIT_SCHEDULER", "WVInitJob register Plugins error component not found!!");
                callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
            }
        } catch (Exception e) {
            // Exceptions from building or running the action are logged with their message and
            // reported as a generic error.
            MilavanLogger.e(TAG, "执行异常！！" + e.getMessage());
            callback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }
}

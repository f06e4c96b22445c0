/*
 * Lets JavaScript ask the system to open a URL with an ACTION_VIEW intent from the container
 * context, under the module name CNHybridSystemURLHandling.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.bifrost.model.TryOpenUrlModel;
import com.milavan.wireless.components.bifrost.util.JsonUtil;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

public class JsHybridTryOpenUrl extends JsHybridBaseModule {

    @JSAsyncHybrid
    public void tryOpenURL(String param, JsCallback jsCallback) {
        try {
            TryOpenUrlModel data = JsonUtil.parseObject(param, TryOpenUrlModel.class);
            // A null model or an empty url skips the launch but still reports success below.
            if (data != null && !TextUtils.isEmpty(data.url)) {
                mContainerContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
            }
            jsCallback.invoke(ProtocolHelper.getJsResponseData(true, null, JsResponseCodeType.CNJSResponseSuccess));
        } catch (Exception e) {
            jsCallback.invoke(ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseError));
        }
    }

    @Override
    public String moduleName() {
        return "CNHybridSystemURLHandling";
    }
}

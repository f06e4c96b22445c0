/*
 * Lets JavaScript hide the soft keyboard. hideKeyboard checks that the container context is an
 * Activity and posts WindowUtil.hideSoftKeyBoard to the UI thread; the argument is ignored.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.app.Activity;

import com.milavan.bifrost.jsbridge.annotation.JSSyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.WindowUtil;

import java.util.HashMap;
import java.util.Map;

public class JsHybridKeyboardModule extends BaseHybridModule {

    @Override
    public String moduleName() {
        return "Keyboard";
    }

    @JSSyncHybrid
    public Map hideKeyboard(String data) {
        try {
            // The hide call needs an Activity, so a missing or different context returns a
            // parameter-exception failure without posting anything.
            if (mContainerContext == null || !(mContainerContext instanceof Activity)) {
                return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);
            }
            // Because the work is posted to the UI thread, the success response below is returned
            // before the keyboard is actually hidden.
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowUtil.hideSoftKeyBoard((Activity) mContainerContext);
                }
            });
            return ProtocolHelper.getJsResponseData(true, new HashMap<String, Object>(), JsResponseCodeType.CNJSResponseSuccess);
        } catch (Exception e) {
            return ProtocolHelper.getJsResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException);

        }

    }
}

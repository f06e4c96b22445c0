/*
 * Receives errors and logs from a JS bridge. JS and Java exceptions are each committed to the SLS
 * reporter under the module name, with a fixed error code and a parameter map, then logged as
 * errors and shown as a long toast in debug builds. JS logs are only logged at info level. The
 * URL, module name and engine type come from setters, so whatever was last set before an error is
 * what gets reported, and unset values go out as null or are left out.
 */
package com.milavan.wireless.homepagev2;

import android.content.Context;
import android.widget.Toast;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.AppLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;

public class JsExceptionHandler implements JSBridge.Builder.ExceptionHandler {
    private static final String TAG = "Homepage_Js";
    private static final String JS_ERROR_CODE = "ERROR_CODE_JS_ERROR";
    private final Context mContext;

    private String jsUrl;
    private JSBridge.JSEngineType mJsEngineType;
    private String moduleName;

    public JsExceptionHandler(Context context) {
        mContext = context;
    }

    public void setJsEngineType(JSBridge.JSEngineType jsEngineType) {
        mJsEngineType = jsEngineType;
    }

    public void setJsUrl(String url) {
        this.jsUrl = url;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;

    }

    /**
     * Builds the report context from the debug flag, jsUrl (stored even when null), the engine
     * name only if one is set, and the given type, which is what separates JS from Java exceptions
     * in reports.
     */
    public HashMap<String, String> buildErrorParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isDebug", String.valueOf(AppUtils.isDebugMode()));
        params.put("jsUrl", jsUrl);
        if (mJsEngineType != null) {
            params.put("jsEngine", mJsEngineType.toString());
        }
        params.put("type", type);
        return params;
    }

    /**
     * Both exception paths share the js_error event and JS_ERROR_CODE and differ only in the type
     * parameter and the toast text.
     */
    @Override
    public void jsExceptionHandler(String exception) {
        CnintlSLSManager.getInstance().commitFailWithModule(moduleName, "js_error", JS_ERROR_CODE, exception,
                buildErrorParams("jsException"));
        AppLog.e(TAG, "jsExceptionHandler", exception);

        if (AppUtils.isDebugMode())
            ToastUtil.show(ServiceLocator.instance.getEnv().getApplication(), "js异常 具体查看log日志", Toast.LENGTH_LONG);
    }

    @Override
    public void jsLogHandler(String log) {
        AppLog.i(TAG, "jsLogHandler", log);
    }

    @Override
    public void javaExceptionHandler(String exception) {
        CnintlSLSManager.getInstance().commitFailWithModule(moduleName, "js_error", JS_ERROR_CODE, exception,
                buildErrorParams("javaException"));
        AppLog.e(TAG, "javaExceptionHandler", exception);

        if (AppUtils.isDebugMode())
            ToastUtil.show(ServiceLocator.instance.getEnv().getApplication(), "js java 异常 具体查看log日志", Toast.LENGTH_LONG);
    }
}

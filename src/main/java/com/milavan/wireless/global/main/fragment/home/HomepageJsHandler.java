/*
 * Receives the error and log callbacks that JSBridge.Builder.ExceptionHandler defines, writes each
 * one to the logger, and reports both kinds of exception as failures through CnintlSLSManager.
 * Each report carries the page name, script URL and engine type set earlier. The setters should
 * run before the bridge can fire a callback: until then pageName and jsUrl are reported as null
 * and the engine entry is left out. In debug mode each exception also shows a long toast that
 * points to the log.
 */
package com.milavan.wireless.global.main.fragment.home;

import android.content.Context;
import android.widget.Toast;

import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.log.Logger;
import com.milavan.wireless.AppEnvironment;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.sls.CnintlSLSManager;

import java.util.HashMap;

public class HomepageJsHandler implements JSBridge.Builder.ExceptionHandler {

    private final Context mContext;
    private static final String JS_ERROR_CODE = "ERROR_CODE_JS_ERROR";
    private static final String TAG = "Homepage_Js";
    private String pageName;
    private String jsUrl;
    private JSBridge.JSEngineType mJsEngineType;

    public HomepageJsHandler(Context context) {
        mContext = context;
    }

    public void setJsEngineType(JSBridge.JSEngineType jsType) {
        mJsEngineType = jsType;
    }

    public void setJsUrl(String jsUrl) {
        this.jsUrl = jsUrl;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Builds the extra fields sent with each failure: isDebug as "true" or "false", the script
     * URL, the engine name only when an engine was set, and the caller's type tag. For example,
     * before any setter runs it gives {isDebug=false, jsUrl=null, type=jsException}; HashMap
     * accepts the null value.
     */
    public HashMap<String, String> buildCommitParams(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("isDebug", String.valueOf(AppUtils.isDebugMode()));
        params.put("jsUrl", jsUrl);
        if (mJsEngineType != null) {
            params.put("jsEngine", mJsEngineType.toString());
        }
        params.put("type", type);
        return params;
    }

    @Override
    public void jsExceptionHandler(String s) {
        // Script and Java-side failures share the page module, the "js_error" kind and the error
        // code. They differ only in the type parameter and the toast text.
        CnintlSLSManager.getInstance().commitFailWithModule(pageName,
                "js_error", JS_ERROR_CODE, s, buildCommitParams("jsException"));
        Logger.e(TAG, "jsExceptionHandler", s);
        if (AppUtils.isDebugMode()){
            // The toast uses the application context from AppEnvironment, not the stored mContext.
            ToastUtil.show(AppEnvironment.Companion.getInstance().getApplication(), "js异常 具体查看log日志", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void jsLogHandler(String s) {
        Logger.i(TAG, "jsLogHandler", s);
    }

    @Override
    public void javaExceptionHandler(String s) {
        CnintlSLSManager.getInstance().commitFailWithModule(pageName,
                "js_error", JS_ERROR_CODE, s, buildCommitParams("javaException"));
        Logger.e(TAG, "javaExceptionHandler", s);
        if (AppUtils.isDebugMode()){
            ToastUtil.show(AppEnvironment.Companion.getInstance().getApplication(), "js java 异常 具体查看log日志", Toast.LENGTH_LONG);
        }
    }
}

package com.milavan.wireless.cubex.js;

import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.log.MilavanLogger;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;
import java.util.Map;

/**
 * The JS side of one CubeX JS page: DX events of the page's cards go to the page's JS module
 * (named by its scene) once its bridge has started; until then they wait in order.
 */
public class CubeXJSManager extends com.milavan.wireless.components.bifrost.manager.BaseBifrostJSManager {
    private static final String TAG = "CubeXJSManager";

    protected String mSceneName;

    /** A card's item event: its parameters go to the page's "ggJsEvent" handler. */
    public void fireItemEvent(Object eventParams, DXRuntimeContext dxRuntimeContext) {
        Map<String, Object> params = new HashMap<>();
        params.put("eventParams", eventParams);
        sendToJS(mSceneName, "ggJsEvent", params);
    }

    /** A card's change event (text typed, box ticked, list scrolled): goes to the handler named by the card. */
    public void fireOnChangeEvent(Object params, String eventName, DXRuntimeContext dxRuntimeContext) {
        sendToJS(mSceneName, eventName, params);
    }

    private void sendToJS(final String moduleName, final String methodName, final Object params) {
        executeTaskWithInitComplate(new Runnable() {
            @Override
            public void run() {
                MilavanLogger.i(TAG, "sendToJS " + moduleName + "." + methodName);
                jsBridge.invokeJSAsyncMethod(moduleName, methodName, params, new NaitveCallback() {
                    @Override
                    public void invoke(String result) {
                    }
                });
            }
        });
    }

    @Override
    public boolean openPerformancePageLoad() {
        return false;
    }

    @Override
    public String getTAG() {
        return TAG;
    }
}

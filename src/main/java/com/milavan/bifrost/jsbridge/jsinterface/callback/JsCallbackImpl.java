package com.milavan.bifrost.jsbridge.jsinterface.callback;

import com.milavan.bifrost.jsbridge.manager.NativeHybridManager;

import java.util.Map;

/** Hands a native module's async answer back to JS under the call's module, method and call id. */
public class JsCallbackImpl implements JsCallback {
    private final NativeHybridManager manager;
    private final String moduleName;
    private final String methodName;
    private final String callID;

    public JsCallbackImpl(NativeHybridManager manager, String moduleName, String methodName, String callID) {
        this.manager = manager;
        this.moduleName = moduleName;
        this.methodName = methodName;
        this.callID = callID;
    }

    @Override
    public void invoke(Map map) {
        // callID ties this answer to the one JS call waiting for it; module and method name it
        // alongside.
        manager.asyncMethodCallBack(moduleName, methodName, callID, map);
    }
}

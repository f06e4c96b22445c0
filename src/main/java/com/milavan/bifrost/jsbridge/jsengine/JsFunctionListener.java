package com.milavan.bifrost.jsbridge.jsengine;

import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;

/**
 * Binds JS functions to Java methods: each call makes the JS function managerName.jsFunctionName
 * call javaMethodName on the given object with the JS arguments as strings, and return its result.
 */
public interface JsFunctionListener {
    void setContextDebugInterface(ContextDebugInterface contextDebugInterface);

    /**
     * Java methods are named by string, so renaming one without its binding leaves the JS function
     * without a target.
     */
    void invokeJSAsyncMethodCallBack(Object receiver, String managerName, String jsFunctionName, String javaMethodName);

    void invokeNativeSyncMethod(Object receiver, String managerName, String jsFunctionName, String javaMethodName);

    void invokeNativeAsyncMethod(Object receiver, String managerName, String jsFunctionName, String javaMethodName);

    void handleJsEvent(Object receiver, String managerName, String jsFunctionName, String javaMethodName);
}

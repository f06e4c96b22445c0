package com.milavan.bifrost.jsbridge.jsinterface.entity;

import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;

import java.lang.reflect.Method;

/** One method of a module or event receiver, with how JS calls it and on which thread it runs. */
public class JsMethodModule {
    public Method method;
    public JsMethodType methodType;
    public HybridExecuteThreadType executeThread = HybridExecuteThreadType.JS_THREAD;

    public JsMethodModule(Method method, JsMethodType methodType, HybridExecuteThreadType executeThread) {
        this.method = method;
        this.methodType = methodType;
        this.executeThread = executeThread;
    }
}

/*
 * Wraps the JS context listener shared by the managers and has it initialise its JS objects as
 * soon as it is constructed.
 */
package com.milavan.bifrost.jsbridge.manager;

import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;

public class InterfaceManager {

    private String TAG = this.getClass().getSimpleName();

    //JS 上下文监听器
    public JsContextListener mJsContextListener;

    public InterfaceManager(JsContextListener mJsContextListener) {
        this.mJsContextListener = mJsContextListener;
        //注册依赖类
        this.mJsContextListener.initJSObject();
    }
}

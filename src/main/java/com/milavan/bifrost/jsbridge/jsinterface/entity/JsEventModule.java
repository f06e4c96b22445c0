package com.milavan.bifrost.jsbridge.jsinterface.entity;

import java.util.List;

/** An object whose JSEvent methods receive the events JS sends to native code. */
public class JsEventModule {
    public String moduleName;
    public Object object;
    /**
     * One entry per receiving method; an empty list receives no events.
     */
    public List<JsMethodModule> methodList;

    public JsEventModule(String moduleName, Object object, List<JsMethodModule> methodList) {
        this.moduleName = moduleName;
        this.object = object;
        this.methodList = methodList;
    }
}

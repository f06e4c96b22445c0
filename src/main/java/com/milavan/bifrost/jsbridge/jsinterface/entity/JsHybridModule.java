package com.milavan.bifrost.jsbridge.jsinterface.entity;

import java.util.List;

/** A native module as registered with JS: its name, the object and its annotated methods. */
public class JsHybridModule {
    public String moduleName;
    public BaseHybridModule object;
    /**
     * Only the annotated methods; an empty list registers the module with nothing callable.
     */
    public List<JsMethodModule> methodList;

    public JsHybridModule(String moduleName, BaseHybridModule object, List<JsMethodModule> methodList) {
        this.moduleName = moduleName;
        this.object = object;
        this.methodList = methodList;
    }
}

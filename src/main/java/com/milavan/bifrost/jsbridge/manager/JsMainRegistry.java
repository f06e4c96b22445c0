/*
 * Calls the JS lifecycle functions main and register in the JSLifeCycleManager namespace;
 * JsManager passes main its JSON-encoded business parameters and runs register before reading the
 * hybrid registry.
 */
package com.milavan.bifrost.jsbridge.manager;

import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;

public class JsMainRegistry extends BaseManager {


    public JsMainRegistry(BaseManagerConfig config) {
        super(config);
    }

    @Override
    protected void initJsObject() {

    }

    @Override
    protected String managerName() {
        return "JSLifeCycleManager";
    }

    /**
     * 调用js的main函数
     *
     * @param object
     */
    public void main(String object) {
        // object is null when the caller supplied no parameters.
        this.invokeJSFunction("main", object);
    }

    //调用js的register函数
    public void register() {
        this.invokeJSFunction("register");
    }
}

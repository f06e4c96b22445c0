/*
 * Shared base for the bridge managers. The constructor copies the context listener, function
 * listener, engine type, exception handler, work queue and debug interface out of a
 * BaseManagerConfig. It then registers the subclass's managerName with the context and calls the
 * subclass's initJsObject hook. Property reads and JS function calls go to the debug interface
 * when one is configured, otherwise to the context listener, with the manager name as the
 * namespace in both cases. Failures are passed to the optional exception handler as text rather
 * than thrown.
 */
package com.milavan.bifrost.jsbridge.manager;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsengine.JsFunctionListener;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseManager {

    protected final String TAG = "bifrost";

    protected JsContextListener mJsContextListener;

    protected JsFunctionListener mJsFunctionListener;

    private ContextDebugInterface contextDebugInterface;

    //异常提示处理器
    private JSBridge.Builder.ExceptionHandler exceptionHandler;

    //H5工作线程池
    protected JsBridgeWorkQueue mJsBridgeWorkQueue;

    //js引擎使用类型
    protected JSBridge.JSEngineType jsEngineType;

    /**
     * 各种类型的manager实现各自的initJsObject方法，实现自己的逻辑
     */
    protected abstract void initJsObject();


    /**
     * managerName and initJsObject run inside this constructor, before any subclass field
     * initializers, so hooks may only use fields set here. A null config, or one without an
     * interface manager, returns early and leaves every field null.
     */
    public BaseManager(BaseManagerConfig config) {
        if (config == null) return;
        if (config.baseContent == null || config.baseContent.interfaceManager == null) {
            return;
        }
        this.mJsContextListener = config.baseContent.interfaceManager.mJsContextListener;
        // The listener is dereferenced without a check; JsManager only builds a config after
        // rejecting a null listener.
        this.mJsFunctionListener = this.mJsContextListener.getJsFunctionListener();
        this.jsEngineType = config.jsEngineType;
        this.exceptionHandler = config.exceptionHandler;
        this.mJsBridgeWorkQueue = config.jsBridgeWorkQueue;
        this.contextDebugInterface = config.contextDebugInterface;
        this.mJsFunctionListener.setContextDebugInterface(this.contextDebugInterface);
        // The name is registered before initJsObject runs, so subclass setup happens after the
        // context knows this manager's namespace.
        this.mJsContextListener.addManagerContext(this.managerName());
        initJsObject();
    }


    /**
     * manager 名字
     *
     * @return
     */
    protected abstract String managerName();

    /**
     * 获取属性
     *
     * @param key
     * @return
     */
    protected Object getProperty(String key) {
        // A configured debug interface takes precedence over the JS context for every property
        // read.
        if (contextDebugInterface != null) {
            return contextDebugInterface.invokeMethod(this.managerName(), key);
        }
        return mJsContextListener.getPropertyObjectByKey(this.managerName(), key);
    }


    /**
     * 调用JS里的方法
     *
     * @param key
     * @param args
     * @return
     */
    protected String invokeJSFunction(String key, Object... args) {
        // A null or empty key returns null without touching the context or the debug interface.
        if (key == null || key.length() == 0) {
            return null;
        }
        if (contextDebugInterface != null) {
            Object object = contextDebugInterface.invokeMethod(this.managerName(), key, args);
            // The debug result is serialized to JSON text so both paths return a String.
            return JSON.toJSONString(object);
        }
        return this.mJsContextListener.invokeJSFunction(this.managerName(), key, args);
    }

    /**
     * 生成标准的返回数据
     *
     * @param isSuccess
     * @param data
     * @param type
     * @return
     */
    public static Map generateResponseData(boolean isSuccess, Map data, JsResponseCodeType type) {
        // Example: generateResponseData(true, null, null) yields {success=true, data=null,
        // errorCode=0}.
        Map returnMap = new HashMap();
        returnMap.put("success", isSuccess);
        returnMap.put("data", data);
        returnMap.put("errorCode", type == null ? JsResponseCodeType.CNJSResponseSuccess.getCodeType() : type.getCodeType());
        return returnMap;
    }

    /**
     * 向外抛出异常，方便使用方捕获
     *
     * @param content
     */
    public void sendErrorMessage(String content) {
        // Without a handler, the message is dropped.
        if (this.exceptionHandler != null) {
            this.exceptionHandler.javaExceptionHandler(content);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        // The handler is cleared first, so errors raised after destroy are not reported; the
        // context then drops the functions held under this manager's name.
        this.exceptionHandler = null;
        this.mJsContextListener.clearFunctionMap(this.managerName());
    }
}

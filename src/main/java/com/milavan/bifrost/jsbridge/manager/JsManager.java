/*
 * Builds the bridge managers from one shared config and forwards public calls to them. initManager
 * creates the InterfaceManager, which initialises the JS objects, then checks that the JS and
 * native interface versions agree. Only after that does it construct the event, lifecycle,
 * native-hybrid and JS-hybrid managers, in that order, and set inited. Every public call except
 * destroy returns early, or returns the default error response, while inited is false. As a
 * result, a null listener or a failed version check leaves the facade doing nothing. Except under
 * the JSI engine, the invoke methods need registerJsHybrid to have loaded the JS registry first.
 */
package com.milavan.bifrost.jsbridge.manager;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.debug.ContextDebugInterface;
import com.milavan.bifrost.jsbridge.jsengine.JsContextListener;
import com.milavan.bifrost.jsbridge.jsinterface.callback.NaitveCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponse;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;
import com.milavan.bifrost.jsbridge.thread.JsBridgeWorkQueue;

import java.util.List;
import java.util.Map;

/**
 * Builds and owns all the managers; every public call needs a successful init.
 */
public class JsManager {

    private String TAG = this.getClass().getSimpleName();
    /**
     * Public, and null whenever initialisation stopped early.
     */
    public JsEventManager jsEventManager;//事件
    public JsHybridManager jsHybridManager;//hybrid
    private NativeHybridManager hybridManager;//js-native hybrid
    private JsMainRegistry JsMainRegistry;//业务逻辑
    private VersionCheckManager versionCheckManager;//版本
    /**
     * Set only as the last step of initManager.
     */
    private boolean inited = false;

    public JsManager(JsContextListener mJsContextListener, JSBridge.Builder.ExceptionHandler exceptionHandler, JsBridgeWorkQueue jsBridgeWorkQueue, JSBridge.JSEngineType jsEngineType, ContextDebugInterface contextDebugInterface) {
        initManager(mJsContextListener, exceptionHandler, jsBridgeWorkQueue, jsEngineType, contextDebugInterface);
    }

    private void initManager(JsContextListener mJsContextListener,
                             JSBridge.Builder.ExceptionHandler exceptionHandler,
                             JsBridgeWorkQueue jsBridgeWorkQueue,
                             JSBridge.JSEngineType jsEngineType, ContextDebugInterface contextDebugInterface){
        // A null listener returns before any manager exists; inited stays false and no error is
        // reported.
        if (mJsContextListener == null) return;
        BaseContent baseContent = new BaseContent();
        // Constructing InterfaceManager already runs the listener's initJSObject, before the
        // version check.
        baseContent.interfaceManager = new InterfaceManager(mJsContextListener);
        BaseManagerConfig config = new BaseManagerConfig();
        config.baseContent = baseContent;//基类
        config.exceptionHandler = exceptionHandler;//回调
        config.jsBridgeWorkQueue = jsBridgeWorkQueue;//handle
        config.contextDebugInterface = contextDebugInterface;//debug
        config.jsEngineType = jsEngineType;
        //版本检查
        this.versionCheckManager = new VersionCheckManager(config);
        // On a mismatch, the handler is told and no other manager is built; versionCheckManager
        // stays assigned.
        if (!versionCheckManager.checkInterfaceVersionIsAvailable()){
            if (exceptionHandler != null) exceptionHandler.javaExceptionHandler("JS SDK  和 Native SDK 版本不一致！！");
            return;
        }
        // Each constructor registers its manager name and runs its initJsObject; JsHybridManager
        // binds its async reply function here.
        jsEventManager = new JsEventManager(config);//event
        JsMainRegistry = new JsMainRegistry(config);//main
        hybridManager = new NativeHybridManager(config);//native-js hybrid
        jsHybridManager = new JsHybridManager(config);//js hybrid
        this.inited = true;
    }

    //将参数转为json后调用js的main
    public void loadBusinessClass(Object params) {
        // Params are serialized before the init check, so null params reach JS main as null.
        String paramsText = null;
        if (params != null) {
            paramsText = JSON.toJSONString(params);
        }
        if (!this.checkIsInit()) {
            return;
        }
        JsMainRegistry.main(paramsText);
    }

    /**
     * js注册Native暴露的方法
     */
    public void registerJsHybrid() {
        // JS register runs first, and the registry is read afterwards because it only
        // exists after register.
        if (this.checkIsInit()) {
            JsMainRegistry.register();
            jsHybridManager.getJsHybridDic();
        }
    }

    //注册事件
    public void registerHandleJsEvent(List<JsEventModule> eventModules) {
        if (!this.checkIsInit()) {
            return;
        }
        jsEventManager.registerHandleJsEvent(eventModules);
    }

    //添加事件监听
    public void addJsEventListener(String eventName, JSBridge.JsEventListener jsEventListener) {
        if (!this.checkIsInit()) {
            return;
        }
        jsEventManager.addJsEventListener(eventName, jsEventListener);
    }

    //注册可供js调用的native方法
    public void registerHybridDic(List<JsHybridModule> list) {
        if (!this.checkIsInit()) {
            return;
        }
        hybridManager.registerHybridDic(list);
    }

    //将native支持的事件通知js
    public void registerNaitveSupportEvent(Map<String, List<String>> eventDic) {
        if (!this.checkIsInit()) {
            return;
        }
        jsEventManager.registerSupportedEvent(eventDic);
    }

    //调用js的hybrid 同步方法
    public JsResponse invokeJSSyncMethod(String moduleName, String methodName, Object param) {
        // Returns an error response rather than null when not initialised.
        if (!this.checkIsInit()) {
            return JsResponse.createDefaultErrorResponse();
        }
        return jsHybridManager.invokeJSSyncMethod(moduleName, methodName, param);
    }

    //调用js的hybrid 异步方法
    public JsResponse invokeJSAsyncMethod(String moduleName, String methodName, Object param, NaitveCallback callback) {
        if (!this.checkIsInit()) {
            return JsResponse.createDefaultErrorResponse();
        }
        return jsHybridManager.invokeJSAsyncMethod(moduleName, methodName, param, callback);
    }

    //检测初始化
    public boolean checkIsInit() {
        if (inited){
            return true;
        }
        // Logs on every call made without a successful init.
        Log.w(TAG, "please call initManager() first!");
        return false;
    }

    //回收
    public void destroy(){
        // Destroys only the event, native-hybrid and JS-hybrid managers; inited keeps its value,
        // so later calls still pass checkIsInit.
        if (jsEventManager != null){
            jsEventManager.destroy();
        }
        if (hybridManager != null){
            hybridManager.destroy();
        }
        if (jsHybridManager != null){
            jsHybridManager.destroy();
        }
    }

}

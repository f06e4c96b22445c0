/*
 * Keeps a registry of native hybrid methods keyed by module name plus method name, tells the JS
 * side which modules and methods exist, and dispatches JS calls to them by reflection. A sync call
 * invokes the method with the param string and returns its result as JSON. An async call also
 * passes a JsCallback built from the module, method and callID, and runs either on the calling
 * thread or on a two-thread pool, depending on the entity's executeThread. asyncMethodCallBack
 * queues the reply to JS on mJsBridgeWorkQueue. The HashMap is shared by registration and lookup,
 * and destroy clears it and shuts the pool down.
 */
package com.milavan.bifrost.jsbridge.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallbackImpl;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridEntity;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodType;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;
import com.milavan.bifrost.jsbridge.thread.HybridExecuteThreadType;
import com.milavan.bifrost.jsbridge.thread.handler.runable.Action;
import com.milavan.bifrost.jsbridge.thread.handler.trace.ActionDelegate;
import com.milavan.bifrost.jsbridge.thread.handler.trace.TraceIfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NativeHybridManager extends BaseManager {

    //  "moduleName_methodName" : registered hybrid entity
    private Map<String, JsHybridEntity> nativeHybridMap = new HashMap<>();

    /**
     * These two worker threads serve every async call whose entity is marked BACKGROUND_THREAD.
     */
    private final ExecutorService hybridAsyncExecutor = Executors.newFixedThreadPool(2);


    /**
     * Both entry points are handed to mJsFunctionListener here, before any module can be
     * registered through registerHybridDic.
     */
    public NativeHybridManager(BaseManagerConfig baseManagerConfig) {
        super(baseManagerConfig);
        registerInvokeNativeSyncMethod();
        registerInvokeNativeAsyncMethod();
    }

    /**
     * For each module this stores every method through registerHybrid and builds moduleName ->
     * methodName -> {"isSync": ...}, then sends the whole map to JS once. For example, module "ui"
     * with sync method "toast" gives {"ui":{"toast":{"isSync":"true"}}}. A null or empty list
     * returns without calling JS. A module with no methods is still sent, with an empty method
     * map.
     */
    public void registerHybridDic(List<JsHybridModule> jsHybridModuleList) {
        if (jsHybridModuleList == null || jsHybridModuleList.size() == 0) return;

        Map<String, Object> jsHybridModuleJsonDic = new HashMap<>();

        for (JsHybridModule jsHybridModule : jsHybridModuleList) {

            Map<String, Object> methodJsonDic = new HashMap<>();

            if (jsHybridModule.methodList != null && jsHybridModule.methodList.size() > 0) {

                for (JsMethodModule jsMethodModule : jsHybridModule.methodList) {

                    // registerHybrid skips entries with a null object or an empty module name, but
                    // the method is still listed in the JSON sent to JS.
                    registerHybrid(jsHybridModule.moduleName, jsHybridModule.object, jsMethodModule.method, jsMethodModule.executeThread);

                    Map<String, String> paramsJsonDic = new HashMap<>();
                    // The value is "true" for SYNC_METHOD, "false" for ASYNC_METHOD and null for
                    // any other method type.
                    paramsJsonDic.put("isSync", jsMethodModule.methodType == JsMethodType.SYNC_METHOD ? "true" : jsMethodModule.methodType == JsMethodType.ASYNC_METHOD ? "false" : null);

                    methodJsonDic.put(jsMethodModule.method.getName(), paramsJsonDic);
                }
            }

            // Describe the generated structure after the scan
            jsHybridModuleJsonDic.put(jsHybridModule.moduleName, methodJsonDic);
        }
        // The map is serialized only after every module has been scanned, so JS receives all
        // modules in a single call.
        invokeJSFunction("registerHybridUseJson", JSON.toJSONString(jsHybridModuleJsonDic));
    }

    public void registerInvokeNativeSyncMethod() {
        mJsFunctionListener.invokeNativeSyncMethod(this, managerName(), "invokeNativeSyncMethodUseJson", "invokeNativeSyncMethod");
    }

    /**
     * event must be a JSON object with moduleName and methodName, and param is passed unchanged as
     * the only argument. The result is null for an empty event map, a parameter-exception response
     * when a name is missing, the invoked method's return value as JSON, or a CNJSResponseError
     * response when nothing is registered or parsing throws.
     */
    public String invokeNativeSyncMethod(String event, String param) {

        try {
            Map paramDic = JSON.parseObject(event, Map.class);

            if (paramDic == null || paramDic.size() <= 0) {
                return null;
            }

            Object moduleName = paramDic.get("moduleName");

            String bridgeName = moduleName == null ? null : moduleName.toString();

            Object methodName = paramDic.get("methodName");

            String methodNameText = methodName == null ? null : methodName.toString();

            // A missing or empty name gives a parameter-exception response rather than null,
            // unlike an empty event map.
            if (TextUtils.isEmpty(bridgeName) || TextUtils.isEmpty(methodNameText)) {
                return JSON.toJSONString(generateResponseData(false, null, JsResponseCodeType.CNJSResponseParameterException));
            }

            JsHybridEntity jsHybridEntity = getHybrid(bridgeName, methodNameText);

            if (jsHybridEntity != null) {
                // The catch blocks below do not reassign this value, so a reflection failure is
                // answered with this preset response. A method that returns void or null yields
                // the string "null".
                Object invokeNativeMethodResultObj = generateResponseData(false, null, JsResponseCodeType.CNJSResponseErrCNJSResponseMethodInexistenceor);

                try {
                    long time = System.currentTimeMillis();
                    // The target must accept a single String. Any other signature throws
                    // IllegalArgumentException, which is not caught here, so it reaches the outer
                    // catch and gives CNJSResponseError.
                    invokeNativeMethodResultObj = jsHybridEntity.method.invoke(jsHybridEntity.object, param);

                    time = System.currentTimeMillis() - time;
                    Log.i("JS_TraceInfo_Hybrid", "【Sync】" + bridgeName + "-" + methodNameText + " 执行时长" + time + "ms");
                } catch (IllegalAccessException e) {
                    sendErrorMessage(event + "_" + param + ":js invoke hybrid error" + Log.getStackTraceString(e));
                    Log.e("bifrost", "js invoke hybrid error" + Log.getStackTraceString(e));
                } catch (InvocationTargetException e) {
                    sendErrorMessage(event + "_" + param + ":js invoke hybrid error" + Log.getStackTraceString(e));
                    Log.e("bifrost", "js invoke hybrid error" + Log.getStackTraceString(e));
                }
                return JSON.toJSONString(invokeNativeMethodResultObj);
            }

        } catch (Exception e) {
            sendErrorMessage(event + "_" + param + ":parse param error" + Log.getStackTraceString(e));
            Log.w("bifrost", "parse param error" + Log.getStackTraceString(e));
        }
        // This is reached when no entity is registered under the names or when the outer catch
        // ran.
        return JSON.toJSONString(generateResponseData(false, null, JsResponseCodeType.CNJSResponseError));
    }

    public void registerInvokeNativeAsyncMethod() {
        mJsFunctionListener.invokeNativeAsyncMethod(this, managerName(), "invokeNativeAsyncMethodUseJson", "invokeNativeAsyncMethod");
    }

    /**
     * Besides module and method names, the event must carry a callID. The method always returns
     * null, and the hybrid method delivers its result later through the JsCallback.
     */
    public Object invokeNativeAsyncMethod(String event, String param) {
        try {
            Map paramDic = JSON.parseObject(event, Map.class);

            if (paramDic != null && paramDic.size() > 0) {

                Object moduleName = paramDic.get("moduleName");

                String bridgeName = moduleName == null ? null : moduleName.toString();

                Object methodName = paramDic.get("methodName");

                String methodNameText = methodName == null ? null : methodName.toString();

                Object callID = paramDic.get("callID");

                String callIDText = callID == null ? null : callID.toString();

                // If any of the three values is missing, the call is dropped silently, with no
                // error message.
                if (TextUtils.isEmpty(bridgeName) || TextUtils.isEmpty(methodNameText) || TextUtils.isEmpty(callIDText)) {
                    return null;
                }

                final JsHybridEntity jsHybridEntity = getHybrid(bridgeName, methodNameText);

                if (jsHybridEntity != null) {


                    // The callback carries module, method and callID, so its reply can be matched
                    // to this call in asyncMethodCallBack.
                    final JsCallback callBlock = new JsCallbackImpl(this, bridgeName, methodNameText, callIDText);

                    long time = System.currentTimeMillis();
                    // Only BACKGROUND_THREAD uses the pool. Every other type, including the
                    // JS_THREAD default, runs on the calling thread.
                    if (jsHybridEntity.executeThread == HybridExecuteThreadType.BACKGROUND_THREAD) {

                        hybridAsyncExecutor.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The method is invoked with two arguments, the param string
                                    // and the callback. Catching Throwable also covers
                                    // InvocationTargetException, which wraps anything the hybrid
                                    // method throws.
                                    jsHybridEntity.method.invoke(jsHybridEntity.object, param, callBlock);
                                } catch (Throwable e) {
                                    sendErrorMessage(event + "_" + param + ":js invoke hybrid error" + Log.getStackTraceString(e));
                                    Log.e("bifrost", "js invoke hybrid error", e);
                                }
                            }
                        });

                    } else {
                        try {
                            jsHybridEntity.method.invoke(jsHybridEntity.object, param, callBlock);
                        } catch (Throwable e) {
                            sendErrorMessage(event + "_" + param + ":js invoke hybrid error" + Log.getStackTraceString(e));
                            Log.e("bifrost", "js invoke hybrid error", e);
                        }
                    }
                    // For the background branch, this measures only the hand-off to the pool, not
                    // the method's run time.
                    time = System.currentTimeMillis() - time;
                    Log.i("JS_TraceInfo_Hybrid", "【Async】" + bridgeName + "-" + methodNameText + " 执行时长" + time + "ms");
                }
            }

        } catch (Exception e) {
            sendErrorMessage(event + "_" + param + ":parse param error" + Log.getStackTraceString(e));
            Log.w("bifrost", "parse param error", e);
        }
        return null;
    }

    /**
     * The infoMap and responseResult are serialized when the queued action runs, not when this
     * method is called.
     */
    public void asyncMethodCallBack(final String moduleName, final String methodName, final String callID, final Object responseResult) {

        final Map infoMap = new HashMap();
        infoMap.put("moduleName", moduleName);
        infoMap.put("methodName", methodName);
        infoMap.put("callID", callID);

        ActionDelegate actionDelegate = new ActionDelegate(new Action() {
            @Override
            public void call() {
                try {

                    // A failure here is reported only through sendErrorMessage with the exception
                    // message. Nothing is returned to the caller.
                    invokeJSFunction("invokeNativeAsyncMethodCallBackUseJson", JSON.toJSONString(infoMap), JSON.toJSONString(responseResult));
                } catch (Exception e) {
                    sendErrorMessage("asyncMethodCallBack Exception!" + e.getMessage());
                }
            }
        }, TraceIfo.createTraceInfo(moduleName, methodName, mJsBridgeWorkQueue.getJsThreadName()));
        // The action goes onto the work queue instead of calling JS directly, so this method
        // returns before JS receives the reply.
        mJsBridgeWorkQueue.async(actionDelegate);
    }


    /**
     * This defaults to JS_THREAD, so methods registered this way run on the calling thread when
     * invoked asynchronously.
     */
    public void registerHybrid(String bridgeNameKey, BaseHybridModule baseHybrid, Method method) {
        registerHybrid(bridgeNameKey, baseHybrid, method, HybridExecuteThreadType.JS_THREAD);
    }

    /**
     * Calls with a null object, a null method or an empty module name are ignored without any
     * error.
     */
    public void registerHybrid(String bridgeNameKey, BaseHybridModule baseHybrid, Method method, HybridExecuteThreadType executeThreadType) {
        if (baseHybrid != null && method != null && !TextUtils.isEmpty(bridgeNameKey)) {
            nativeHybridMap.put(bridgeNameKey + "_" + method.getName(), new JsHybridEntity(baseHybrid, method, executeThreadType));
        }
    }

    public JsHybridEntity getHybrid(String bridgeNameKey, String methodName) {

        // Empty names are rejected before the map is touched. Otherwise the key is built exactly
        // as in registerHybrid.
        if (TextUtils.isEmpty(bridgeNameKey) || TextUtils.isEmpty(methodName)) return null;

        return nativeHybridMap.get(bridgeNameKey + "_" + methodName);
    }

    @Override
    public void destroy() {
        super.destroy();
        nativeHybridMap.clear();
        // shutdown lets already submitted background calls finish but stops the pool from
        // accepting new ones.
        hybridAsyncExecutor.shutdown();
    }

    @Override
    protected String managerName() {
        return "JSInvokeNativeHybridManager";
    }

    @Override
    protected void initJsObject() {

    }
}

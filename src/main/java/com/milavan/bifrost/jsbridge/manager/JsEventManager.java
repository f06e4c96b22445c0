/*
 * Routes events from JS to native code and sends native events to JS. An incoming event goes first
 * to a listener registered for its name, then to a method registered by reflection under a
 * "module_method" key. registerHandleJsEvent fills that table, then binds the JS name
 * sendEventToNativeUseJson to this object's handleJsEvent. Outgoing calls serialize their
 * arguments to JSON and call named JS functions in the EventManager namespace. destroy empties
 * both tables.
 */
package com.milavan.bifrost.jsbridge.manager;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.milavan.bifrost.jsbridge.JSBridge;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventEntity;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsEventModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.JsMethodModule;
import com.milavan.bifrost.jsbridge.manager.config.BaseManagerConfig;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsEventManager extends BaseManager {

    /**
     * Keyed by module + "_" + method name; registerEvent writes it and getEvent reads it with the
     * same format.
     */
    private Map<String, JsEventEntity> eventMap = new HashMap<>();

    /**
     * One listener per event name; adding another listener for the same name replaces the first.
     */
    private Map<String, JSBridge.JsEventListener> mListenerEventMap = new HashMap<>();

    public JsEventManager(BaseManagerConfig config) {
        super(config);
    }

    @Override
    protected void initJsObject() {

    }

    @Override
    protected String managerName() {
        return "EventManager";
    }

    public void addJsEventListener(String eventName, JSBridge.JsEventListener jsEventListener) {
        this.mListenerEventMap.put(eventName, jsEventListener);
    }

    /**
     * 注册js事件
     *
     * @param jsEventModuleList
     */
    public void registerHandleJsEvent(List<JsEventModule> jsEventModuleList) {
        // The list must be non-null; modules with a null or empty method list are skipped.
        for (JsEventModule module : jsEventModuleList) {
            if (module.methodList != null && module.methodList.size() > 0) {
                for (JsMethodModule methodModule : module.methodList) {
                    this.registerEvent(module.moduleName, module.object, methodModule.method);
                }
            }
        }
        // The binding is made after the table is filled, and it is made even when nothing was
        // registered.
        this.mJsFunctionListener.handleJsEvent(this, this.managerName(), "sendEventToNativeUseJson", "handleJsEvent");
    }

    /**
     * 接收H5发过来的事件
     *
     * @param eventName
     * @param params
     */
    public void handleJsEvent(String eventName, String params) {
        // Declared outside the try so the catch message can name the event.
        String eventNameText = "";
        try {
            // eventName holds a JSON object, not a bare name, e.g.
            // {"moduleName":"user","eventName":"login"}; a null, empty or unparseable value either
            // returns or lands in the outer catch.
            Map map = JSON.parseObject(eventName, Map.class);
            if (map == null || map.size() <= 0) {
                return;
            }
            if (map.get("eventName") != null) {
                eventNameText = map.get("eventName").toString();
            } else {
                eventNameText = "";
            }
            //优先查找是否有相应的事件进行监听
            if (checkListenerByEventName(eventNameText, params)) {
                return;
            }
            // The module named beside the event (none: the empty module) picks the registered method.
            JsEventEntity jsEventEntity = getEvent(map.get("moduleName") == null ? "" : map.get("moduleName").toString(), eventNameText);
            // Tracing {"moduleName":"user","eventName":"login"}: no listener is registered for
            // "login", so the lookup key is "user_login".
            if (jsEventEntity != null) {
                try {
                    // A method with no parameters is called bare; any other method receives the
                    // raw params string as its only argument. A signature that cannot take one
                    // String throws IllegalArgumentException, which the outer catch reports.
                    if (jsEventEntity.method.getParameterTypes().length == 0) {
                        jsEventEntity.method.invoke(jsEventEntity.object);
                    } else {
                        jsEventEntity.method.invoke(jsEventEntity.object, params);
                    }
                } catch (IllegalAccessException e) {
                    this.sendErrorMessage("处理js发送过来的事件异常 IllegalAccessException！" + e.getMessage());
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    // InvocationTargetException wraps whatever the registered method itself threw.
                    this.sendErrorMessage("处理js发送过来的事件异常 InvocationTargetException！" + e.getMessage());
                    e.printStackTrace();
                }
            } else {
                //没有此事件
                this.sendErrorMessage("this event not been registered. " + eventNameText);
                Log.e(TAG, "this event not been registered. " + eventNameText);
            }
        } catch (Exception e) {
            // This catch covers JSON parse failures, exceptions thrown by listeners, and
            // reflection errors not caught above.
            this.sendErrorMessage("处理js发送过来的事件异常 event name: " + eventNameText + e.getMessage());
            Log.w(TAG, "parse param error event name: " + eventNameText, e);
        }
    }

    /**
     * 检测是否有对应事件的监听
     *
     * @param eventName
     * @param params
     * @return
     */
    public boolean checkListenerByEventName(String eventName, String params) {
        // An empty name never matches. A matching listener consumes the event, so registered
        // methods are not tried.
        if (!TextUtils.isEmpty(eventName) && mListenerEventMap.containsKey(eventName)) {
            JSBridge.JsEventListener jsEventListener = mListenerEventMap.get(eventName);
            jsEventListener.handleJsEvent(params);
            return true;
        }
        return false;
    }

    /**
     * js 注册 native，将Native支持的事件、参数类型通知JS
     *
     * @param moduleDic
     */
    public void registerSupportedEvent(Map<String, List<String>> moduleDic) {
        // A null or empty map sends nothing to JS.
        if (moduleDic == null || moduleDic.size() <= 0) {
            return;
        }
        // Example: {"user":["login","logout"]} is passed to JS as one JSON string.
        this.invokeJSFunction("registerEventUseJson", JSON.toJSONString(moduleDic));
    }

    /**
     * 发送事件到js
     *
     * @param moduleName
     * @param eventName
     * @param params
     */
    public void sendEventToJs(String moduleName, String eventName, Map params) {
        this.invokeJSFunction("sendEventToJSUseJson", moduleName, eventName, JSON.toJSONString(params));
    }

    /**
     * 注册事件
     *
     * @param module
     * @param object
     * @param method
     */
    public void registerEvent(String module, Object object, Method method) {
        //没有实现对象或方法时不注册
        if (object == null || method == null) {
            return;
        }
        // Registering the same module and method name again replaces the earlier entry. Overloads
        // that share a name collapse into one key.
        String key = module + "_" + method.getName();
        eventMap.put(key, new JsEventEntity(object, method));
    }

    /**
     * 获取注册的事件
     *
     * @param module
     * @param eventName
     * @return
     */
    public JsEventEntity getEvent(String module, String eventName) {
        // An empty event name returns null, which handleJsEvent reports as an unregistered event.
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        String key = module + "_" + eventName;
        return eventMap.get(key);
    }

    @Override
    public void destroy() {
        // super.destroy clears the JS-side functions under this manager's name before the local
        // tables are emptied.
        super.destroy();
        this.eventMap.clear();
        this.mListenerEventMap.clear();
    }
}

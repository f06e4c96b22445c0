/*
 * Exposes two asynchronous JavaScript methods that show or hide a CubeX bottom sheet for a scene.
 * Each reads sceneName from the params JSON and builds a ComponentAction named for the operation.
 * It delivers the action through doActionByInvoke, which loads a component class by name and calls
 * its onAction method by reflection. Blank params or a blank sceneName reply with a parameter
 * exception. hideBottom also requires a FragmentActivity container, but showBottom does not.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import com.milavan.bifrost.jsbridge.jsinterface.callback.JsCallback;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.bifrost.jsbridge.jsinterface.entity.response.JsResponseCodeType;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class JsHybridCubexJSContainerModule extends BaseHybridModule {
    @JSAsyncHybrid
    public void hideBottom(final String params, final JsCallback callback) {
        // Every response from this method carries this empty map as its data.
        Map map = new HashMap();
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            // If parsing yields null, the getString call below throws and the catch replies with
            // an error, not a parameter exception.
            JSONObject paramsJson = JSON.parseObject(params);
            String scene = paramsJson.getString("sceneName");
            if(TextUtils.isEmpty(scene)){
                callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            String sceneName = paramsJson.getString("sceneName");
            // Without a FragmentActivity container, hiding replies with an error and builds no
            // action.
            if(mContainerContext != null && mContainerContext instanceof FragmentActivity) {
                String componentPackageName = "CubeXJSBottomSheetComponent";
                ComponentAction action = ComponentAction.Companion.obtainBuilder(componentPackageName)
                        .setActionName("hideBottom")
                        .addParam("sceneName", sceneName)
                        .build();
                if (action != null) {
                    doActionByInvoke(action);
                    // doActionByInvoke returns nothing, so the reply is success whenever an action
                    // was built, whatever the reflective call did.
                    callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
                }else {
                    callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError));
                }
            }else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError));
            }
        }catch (Exception e){
            callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError));
        }
    }

    @JSAsyncHybrid
    public void showBottom(final String params, final JsCallback callback) {
        Map map = new HashMap();
        if (TextUtils.isEmpty(params)) {
            callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException));
            return;
        }
        try {
            JSONObject paramsJson = JSON.parseObject(params);
            String scene = paramsJson.getString("sceneName");
            if(TextUtils.isEmpty(scene)){
                callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseParameterException));
                return;
            }
            String sceneName = paramsJson.getString("sceneName");
            // "input" and "containerConfig" are optional; missing keys give null strings that are
            // added to the action unchanged.
            String input = paramsJson.getString("input");
            String config = paramsJson.getString("containerConfig");
            Bundle bundle = new Bundle();
            bundle.putString("input", input);
            String componentPackageName = "CubeXJSBottomSheetComponent";
            ComponentAction action = ComponentAction.Companion.obtainBuilder(componentPackageName)
                    .setActionName("showBottom")
                    .addParam("sceneName", sceneName)
                    .addParam("input", input)
                    .addParam("config", config)
                    .build();
            if (action != null) {
                // Unlike hideBottom, showing does not check the container context before
                // delivering the action.
                doActionByInvoke(action);
                callback.invoke(ProtocolHelper.getJsResponseData(true, map, JsResponseCodeType.CNJSResponseSuccess));
            }else {
                callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError));
            }
        }catch (Exception e){
            callback.invoke(ProtocolHelper.getJsResponseData(false, map, JsResponseCodeType.CNJSResponseError));
        }
    }


    @Override
    public String moduleName() {
        return "CubeXJSContainer";
    }

    /**
     * Each call loads the class and creates a new instance through its no-argument constructor.
     * Show and hide therefore reach separate component objects, and nothing is kept in an instance
     * between calls made this way.
     */
    private void doActionByInvoke(ComponentAction action) {
        try {
            String className = "com.milavan.wireless.cubex.component.CubeXJSBottomSheetComponent";
            Class<?> clazz = Class.forName(className);
            Object objectRes = clazz.newInstance();
            // onAction must be declared directly on that class; an inherited method is not found
            // by getDeclaredMethod.
            Method method = clazz.getDeclaredMethod("onAction", ComponentAction.class);
            // An exception thrown inside onAction arrives wrapped in InvocationTargetException and
            // is swallowed by the catch like any lookup failure.
            method.invoke(objectRes, action);
        } catch (Exception e) {
            // 如果反射不成功，则忽略action执行
        }
    }
}

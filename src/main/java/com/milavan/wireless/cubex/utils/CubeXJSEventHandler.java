/*
 * DinamicX event handler that passes a card's event argument to the JS manager cached for the
 * card's engine. The engine id from the runtime context is the key into JsObjectCache. A
 * CubeXJSManager is called directly; any other cached object is called by reflection through a
 * public fireItemEvent(Object, DXRuntimeContext). In both cases only args[0] is sent, as a String,
 * and CubeXJSManager wraps it as eventParams for its page's ggJsEvent handler.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.TouchEventData;

/**
 * 处理js返回的事件
 */
public class CubeXJSEventHandler extends DXAbsEventHandler {

    /**
     * TAG differs from the class name, so log filters must use this string.
     */
    public static final String TAG = "DXGgCubeXJSEventEventHandler";
    public static final long EVENT_ID = 6605440871583962706L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    /**
     * 处理事件
     * @param event
     * @param args 表达式参数
     * @param dxRuntimeContext
     */
    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // The context must be non-null because the engine id is read from it below.
        if (args == null || args.length == 0 || dxRuntimeContext == null) {
            return;
        }
        // Sends args[0] as a String to fireItemEvent on this engine's JS manager. With no manager
        // it only logs.
        Object jsManager = JsObjectCache.fetchObject(dxRuntimeContext.a_10().getEngineId());
        if(jsManager != null){
            if(jsManager instanceof CubeXJSManager){  //CubeXJSManager
                ((CubeXJSManager) jsManager).fireItemEvent(args[0].toString(), dxRuntimeContext);
            }else{ //非CubeXJSManager
                // Other managers are called through getMethod, which finds a public
                // fireItemEvent(Object, DXRuntimeContext) including inherited ones. Lookup or
                // invoke failures only show a debug toast.
                Class clazz = jsManager.getClass();
                try {
                    // The parameter types must be exactly Object and DXRuntimeContext; an overload
                    // that takes a String would not match.
                    Method method = clazz.getMethod("fireItemEvent", Object.class, DXRuntimeContext.class);
                    method.setAccessible(true);
                    // An exception thrown inside the target method arrives as an
                    // InvocationTargetException and gets the same debug toast.
                    method.invoke(jsManager, new Object[]{args[0].toString(), dxRuntimeContext});
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    showTip(dxRuntimeContext, "非CubeXJSManager 无法找到处理dx事件方法");
                }
            }

        }else{
            MilavanLogger.i(TAG, "js manager is null");
        }
    }

    private void showTip(DXRuntimeContext dxRuntimeContext, String tip) {
        // The tips appear only in debug builds; in release builds a failed reflective call is
        // silent.
        if (AppUtils.isDebug()) {
            ToastUtil.showDebugToast(dxRuntimeContext.getContext(), tip);
        }
    }
}

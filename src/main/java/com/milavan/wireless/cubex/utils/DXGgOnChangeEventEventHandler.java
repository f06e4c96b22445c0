/*
 * Handles a DinamicX change event by packing data from the event into a map and handing it, with
 * an event name, to a JS manager cached under the rendering engine's id. handleEvent checks its
 * inputs and that the context is a live FragmentActivity. sendEvent then reads the first argument
 * as a JSONObject naming the event and, optionally, event fields to copy. Requested fields are
 * read by reflection; without a list, or when reflection fails, oldGetAttributes fills fixed keys
 * by event type. Problems show as toasts only in debug builds.
 */
package com.milavan.wireless.cubex.utils;

import android.support.annotation.Keep;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.cubex.entity.OnChangeEntity;
import com.milavan.wireless.cubex.js.CubeXJSManager;
import com.milavan.wireless.cubex.js.JsObjectCache;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import unnamed.CheckableEvent;
import unnamed.DataEvent;
import unnamed.ItemEvent;
import unnamed.LinkEvent;
import unnamed.OffsetEvent;
import unnamed.PageChangeEvent;
import unnamed.ScrollEvent;
import unnamed.SwitchEvent;
import unnamed.TextEvent;
import unnamed.TouchEventData;

@Keep
public class DXGgOnChangeEventEventHandler extends DXAbsEventHandler {

    public static final String TAG = "DXGgOnChangeEventEventHandler";

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    /**
     * @param fieldName 属性名
     */
    private Object getAttribute(TouchEventData dxEvent, String fieldName) {
        // Reads one field declared on the event's own runtime class by reflection; a missing or
        // inaccessible field prints a stack trace and gives null.
        try {
            Field field = dxEvent.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(dxEvent);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void handleEvent(TouchEventData dxEvent, Object[] args, DXRuntimeContext dxRuntimeContext) {
        // args needs at least one element because sendEvent reads args[0] as the event
        // description; any null input drops the event silently.
        if (dxEvent == null || dxRuntimeContext == null || args == null || args.length == 0) {
            return;
        }
        // Only FragmentActivity contexts are served; other containers get a debug-only tip and no
        // callback.
        if (!(dxRuntimeContext.getContext() instanceof FragmentActivity)) {
            showTip(dxRuntimeContext, "暂不支持此容器");
            return;
        }

        FragmentActivity activity = (FragmentActivity) dxRuntimeContext.getContext();
        //不活泼 不进行回调
        if (null == activity ||
                activity.isFinishing() ||
                activity.isDestroyed()) {
            showTip(dxRuntimeContext, "activity is null");
            return;
        }
        sendEvent(args, dxEvent, dxRuntimeContext);

    }

    private void sendEvent(Object[] args, TouchEventData dxEvent, DXRuntimeContext dxRuntimeContext) {
        // The JS manager is looked up by the id of the engine taken from the runtime context; if
        // nothing is cached the event is only logged at debug level.
        Object jsManager = JsObjectCache.fetchObject(dxRuntimeContext.a_10().getEngineId());
        if (jsManager != null) {
            try {
                // A first argument that isn't a JSONObject throws ClassCastException here, which
                // the outer catch turns into a debug tip.
                JSONObject attributes = (JSONObject) args[0];
                if (null == attributes) {
                    showTip(dxRuntimeContext, "attribute is null");
                    return;
                }
                // eventName picks the JS handler to fire; needAttribute optionally lists event
                // field names to copy into the payload.
                OnChangeEntity entity = attributes.toJavaObject(OnChangeEntity.class);

                if (StringUtil.isEmpty(entity.eventName)) {
                    showTip(dxRuntimeContext, "js 定义需要接收eventName 为空");
                    return;
                }
                HashMap<String, Object> objectHashMap = new HashMap<>();
                // The payload always carries the event's args under the key "args", whichever path
                // fills the other keys.
                objectHashMap.put("args", dxEvent.getArgs());
                if (entity.needAttribute != null && entity.needAttribute.size() != 0) {
                    try {
                        Class<TouchEventData> clazz = (Class<TouchEventData>) dxEvent.getClass();
                        // getDeclaredField sees only fields of the event's exact class, so an
                        // inherited field throws NoSuchFieldException; the loop then stops and
                        // falls back, keeping keys already put. Example: needAttribute
                        // ["text","foo"] on a TextEvent stores text as a String, then "foo" fails
                        // and oldGetAttributes writes text again, leaving args and text.
                        for (String fieldName : entity.needAttribute) {
                            Field field = clazz.getDeclaredField(fieldName);
                            field.setAccessible(true);
                            Object value = field.get(dxEvent);
                            // For a TextEvent, "text" is stored as the String from getText(), not
                            // the raw field value.
                            if (dxEvent instanceof TextEvent && TextUtils.equals("text", fieldName)) {
                                objectHashMap.put(fieldName, ((TextEvent) dxEvent).getText().toString());
                            } else {
                                objectHashMap.put(fieldName, value);
                            }


                        }
                    } catch (NoSuchFieldException | SecurityException | IllegalAccessException | IllegalArgumentException e) {
                        MilavanLogger.i(TAG, "反射获取失败 尝试老方式获取");
                        oldGetAttributes(dxEvent, objectHashMap);
                    }
                } else {
                    oldGetAttributes(dxEvent, objectHashMap);
                }


                // A CubeXJSManager is called directly. Any other cached object must declare
                // fireOnChangeEvent(Object, String, DXRuntimeContext) on its own class, since
                // getDeclaredMethod skips inherited methods, and a failed reflective call is only
                // logged.
                if (jsManager instanceof CubeXJSManager) {
                    ((CubeXJSManager) jsManager).fireOnChangeEvent(objectHashMap, entity.eventName, dxRuntimeContext);
                } else { // 非CubeXJSManager
                    try {
                        Class[] parameters = new Class[]{Object.class, String.class, DXRuntimeContext.class};
                        jsManager.getClass().getDeclaredMethod("fireOnChangeEvent", parameters).invoke(jsManager, objectHashMap, entity.eventName, dxRuntimeContext);
                    } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        MilavanLogger.e(TAG, "invoke method failed :" + e.getMessage());
                    }
                }
            } catch (Exception e) {
                // Other failures, such as a bad cast or conversion of the first argument, are
                // printed and shown as a debug tip instead of reaching the DinamicX runtime.
                e.printStackTrace();
                showTip(dxRuntimeContext, "event error :" + e.getMessage());
            }
        } else {
            MilavanLogger.d(TAG, "js manager is null");
        }
    }

    private void oldGetAttributes(TouchEventData dxEvent, HashMap<String, Object> objectHashMap) {
        // Each instanceof check is separate, so an event implementing several event types gets the
        // keys of all of them, in this order.
        if (dxEvent instanceof TextEvent) { //获取输出框文字改变事件
            objectHashMap.put("text", ((TextEvent) dxEvent).getText().toString());
        }
        if (dxEvent instanceof CheckableEvent) { //checkbox选择字段
            objectHashMap.put("isChecked", ((CheckableEvent) dxEvent).isChecked());
        }
        if (dxEvent instanceof PageChangeEvent) { //PageChange事件
            objectHashMap.put("pageIndex", ((PageChangeEvent) dxEvent).pageIndex);
        }
        if (dxEvent instanceof ScrollEvent) { //scroll事件
            objectHashMap.put("deltaY", ((ScrollEvent) dxEvent).getDeltaY());
            objectHashMap.put("deltaX", ((ScrollEvent) dxEvent).getDeltaX());
            objectHashMap.put("offsetY", ((ScrollEvent) dxEvent).getOffsetY());
            objectHashMap.put("offsetX", ((ScrollEvent) dxEvent).getOffsetX());
        }
        if (dxEvent instanceof LinkEvent) { //linkEvent事件
            objectHashMap.put("link", ((LinkEvent) dxEvent).getLink());
        }
        if (dxEvent instanceof DataEvent) { //DataEvent事件
            objectHashMap.put("data", ((DataEvent) dxEvent).getData());
        }
        // An event that is both a ScrollEvent and an OffsetEvent ends with offsetX and offsetY
        // from the OffsetEvent getters, since these later puts replace the earlier keys.
        if (dxEvent instanceof OffsetEvent) {  // OffsetEvent 事件
            objectHashMap.put("offsetX", ((OffsetEvent) dxEvent).getOffsetX());
            objectHashMap.put("offsetY", ((OffsetEvent) dxEvent).getOffsetY());
        }
        if (dxEvent instanceof ItemEvent) { // ItemEvent 事件
            objectHashMap.put("itemIndex", ((ItemEvent) dxEvent).getItemIndex());
        }
        if (dxEvent instanceof SwitchEvent) { // SwitchEvent 事件
            objectHashMap.put("isOn", ((SwitchEvent) dxEvent).isOn());
        }
    }


    private void showTip(DXRuntimeContext dxRuntimeContext, String tip) {
        // Tips appear only when AppUtils.isDebug() is true; otherwise failures routed here stay
        // silent.
        if (AppUtils.isDebug()) {
            ToastUtil.showDebugToast(dxRuntimeContext.getContext(), tip);
        }
    }

    public static final long DX_EVENT_GGONCHANGEEVENT = 2894984080257487586L;
}

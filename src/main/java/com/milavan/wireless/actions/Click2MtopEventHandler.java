/*
 * Handles a DinamicX click by first running the URL-opening handler and then, when there is data,
 * posting a sticky Click2MtopEvent. The event is posted only when the template's bizData has items
 * and the caller passed at least six arguments with a non-empty string in slot 5. That string
 * becomes mtopFlag, and the first item is sent under "mtop_param". Slot 4 is replaced with the
 * first item before the URL handler runs, so that handler sees the item.
 */
package com.milavan.wireless.actions;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.msg.event.Click2MtopEvent;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.TouchEventData;

public class Click2MtopEventHandler implements CNDxManager.DXEventListener {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] objects, DXRuntimeContext dxRuntimeContext) {

        JSONArray array;
        JSONObject item = null;
        OpenUrlEventHandler openUrlEventHandler = new OpenUrlEventHandler();
        if (null != dxRuntimeContext && null != dxRuntimeContext.getData() && dxRuntimeContext.getData().getJSONObject("bizData") != null
                && dxRuntimeContext.getData().getJSONObject("bizData").getJSONArray("items")!= null) {
            array = dxRuntimeContext.getData().getJSONObject("bizData").getJSONArray("items");
            // objects is checked for null here as well. When there are at
            // least 5 arguments, slot 4 is overwritten with the first bizData item.
            if (objects != null && objects.length >= 5 && array.size() > 0) {
                objects[4] = array.getJSONObject(0);
                item = array.getJSONObject(0);
            }
        }
        // The URL handler runs whether or not an item was found, and it runs before any event is
        // posted.
        openUrlEventHandler.handleEvent(touchEventData, objects, dxRuntimeContext);
        // item is set only when there were at least five arguments and a non-empty items array, so
        // every other case stops here.
        if (null == item) {
            return;
        }

        if (objects == null || objects.length < 6) {
            return;
        }
        Object mtopFlagObj = objects[5];
        if (mtopFlagObj instanceof String && !TextUtils.isEmpty((String) mtopFlagObj)) {
            Click2MtopEvent event = new Click2MtopEvent();
            String mtopFlag = (String) mtopFlagObj;
            event.mtopFlag = mtopFlag;
            event.extraParam = new HashMap<>();
            event.extraParam.put("mtop_param", item);
            // A sticky post keeps the last event, so subscribers that register later still receive
            // it.
            EventBus.getDefault().postSticky(event);
        }
    }
}

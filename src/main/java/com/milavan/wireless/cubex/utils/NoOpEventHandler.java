/*
 * An event handler whose handleEvent ignores the touch event, its arguments and the runtime
 * context, so bound events have no effect.
 */
package com.milavan.wireless.cubex.utils;

import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;

import unnamed.TouchEventData;

/**
 * 不处理事件的event默认实现
 */
public class NoOpEventHandler extends a_2 {
    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] data, DXRuntimeContext dxRuntimeContext) {
        //do nothing
    }
}

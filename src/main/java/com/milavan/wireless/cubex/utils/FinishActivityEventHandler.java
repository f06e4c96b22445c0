/*
 * DinamicX event handler, identified by EVENT_ID, that closes the activity hosting the card;
 * binding adds nothing to what the base class does.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class FinishActivityEventHandler extends DXAbsEventHandler {

    public static final long EVENT_ID = 9274231894491525L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext context) {
        // Finishes the host activity whatever the event or args. A null or non-Activity context
        // does nothing.
        if(context != null && context.getContext() instanceof Activity){
            ((Activity)context.getContext()).finish();
        }
    }
}

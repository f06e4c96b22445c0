// Stand-in for DinamicX's event handler base (com.taobao.android.dinamicx.DXAbsEventHandler): the
// engine hands each template event bound to the handler's id to handleEvent.
package com.taobao.android.dinamicx;

import unnamed.TouchEventData;

public abstract class DXAbsEventHandler {
    /** Called when the event is bound, with the template's arguments. */
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }

    /** Handles one event with the template's arguments. */
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
    }
}

// Stand-in for DinamicX's event handler base (com.taobao.android.dinamicx.DXAbsEventHandler).
package com.taobao.android.dinamicx;

public abstract class DXAbsEventHandler {
    /** Called when the event is bound, with the template's arguments. */
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
    }
}

/*
 * DinamicX event handler, identified by EVENT_ID, for the area switch control; args and the touch
 * event are never read. The host context must be a FragmentActivity for the cast below to hold.
 */
package com.milavan.wireless.cubex.utils;

import android.support.v4.app.FragmentActivity;

import com.milavan.cnintl4android.interceptor.AreaSelectedManager;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

public class ChangeAreaClickEventHandler extends DXAbsEventHandler {

    public static final long EVENT_ID = -3602497137141191993L;
    private static boolean areaSelectorShown;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext context) {

            // Each event first sends a homepage click to analytics. It then opens the area
            // selector on the host, which is cast to FragmentActivity.
            FragmentActivity activity = (FragmentActivity) context.getContext();

            // ut
            UtAnalyticsHelper.sendControlClickWithSpm("Page_Homepage", "changearea_click");

            // The FragmentActivity taken above is the only input the selector gets.
            AreaSelectedManager.showAreaSelectDialog(activity);



    }
}

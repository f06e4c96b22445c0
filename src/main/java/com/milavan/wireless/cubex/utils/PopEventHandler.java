/*
 * Sends a control-hit tracking event built from the DinamicX event arguments, then closes the
 * current activity unless it is the home page. Tracking and closing are separate steps. A failure
 * while reading the arguments is swallowed by the inner catch, so the finish still runs, and any
 * failure during the finish is logged by the outer catch.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;

import java.util.HashMap;

import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

/**
 * 埋点并关闭页面
 */
public class PopEventHandler extends a_2 {

    public static final long POP_HANDLER_ID = 17748378016578L;


    @Override
    public void prepareBindEventWithArgs(Object[] data, DXRuntimeContext dxRuntimeContext) {
        super.prepareBindEventWithArgs(data, dxRuntimeContext);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] data, DXRuntimeContext dxRuntimeContext) {
        try {
            // data[0] is the control name, and data[1] is an optional string argument. data[2] is
            // either a map or a single string, which is stored under "arg".
            if (data != null && data.length > 0) {
                // Tracking errors are caught here so the page still closes afterwards.
                try {
                    // A non-string value in data[0] or data[1] throws ClassCastException here,
                    // which skips only the tracking.
                    String controlName = (String) data[0];
                    String arg1 = "";
                    HashMap<String, String> arg2 = null;
                    if (data.length > 1) {
                        arg1 = (String) data[1];
                    }

                    if (data.length > 2) {
                        // Only a HashMap is used as it is. Any other map type or other value
                        // leaves arg2 null.
                        if (data[2] instanceof HashMap) {
                            arg2 = (HashMap<String, String>) data[2];
                        } else if (data[2] instanceof String) {
                            arg2 = new HashMap<>();
                            arg2.put("arg", (String) data[2]);
                        }
                    }
                    UtAnalyticsHelper.sendControlHitMap(controlName, arg1, arg2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The activity comes from ActivityTracker, so it is whatever is in front when the tap
            // is handled, not necessarily the page that rendered the template.
            Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
            if (currentActivity != null) {
                // An activity whose simple name is HomePageActivity is never finished. Any other
                // current activity is closed, even when tracking failed or no arguments were
                // given.
                if (!currentActivity.getClass().getSimpleName().equals("HomePageActivity")) {
                    currentActivity.finish();
                }
            }
        } catch (Exception e) {
            MilavanLogger.e("DXGgPopEventHandler", "handleEvent error:" + e.getMessage());
        }

    }
}

/*
 * DinamicX handler for the logout control. It tracks the click, then asks for confirmation in a
 * text dialog built on the current activity, with the title and button labels taken from string
 * resources through the card's context. Confirming calls RuntimeUtils.logout on whichever activity
 * is current at that moment.
 */
package com.milavan.wireless.cubex.utils;

import android.app.Activity;

import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.cubex.R;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.a_2;

import unnamed.TextDialogBuilder;
import unnamed.TouchEventData;
import unnamed.UtAnalyticsHelper;

/**
 * 退出登录事件处理，先弹窗确认
 */
public class LogoutEventHandler extends a_2 {
    public static final long LOGOUT_HANDLER_ID = 2065824620013557001L;

    @Override
    public void prepareBindEventWithArgs(Object[] data, DXRuntimeContext dxRuntimeContext) {
        // Only defers to the base class; binding stores nothing here.
        super.prepareBindEventWithArgs(data, dxRuntimeContext);
    }

    @Override
    public void handleEvent(TouchEventData touchEventData, Object[] data, DXRuntimeContext dxRuntimeContext) {
        // The click is tracked before the dialog, so it is counted even when the user cancels.
        UtAnalyticsHelper.sendControlClick("personallogout");
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        // Without a current activity, no dialog is shown and nothing else happens.
        if (activity != null) {
            // Only the positive button logs out. The cancel button has no listener and just closes
            // the dialog.
            new TextDialogBuilder(activity).setTitle(dxRuntimeContext.getContext().getString(R.string.logout_confirm_content)).setPositiveButton(dxRuntimeContext.getContext().
                    getString(R.string.logout_confirm_btn_confirm), new DialogButtonClickListener() {
                @Override
                public void click() {
                    // The log line is written before the null check, so it appears even when no
                    // activity is current at click time.
                    MilavanLogger.i("guoguo_login_TAG", "用户主动退出登录");
                    // The current activity is read again at click time, because it may differ from
                    // the one the dialog was built on.
                    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        RuntimeUtils.logout(currentActivity);
                    }
                }
            }).setNegativeButton(dxRuntimeContext.getContext().getString(R.string.logout_confirm_btn_cancel), null)
                    .build().show();
        }
    }
}

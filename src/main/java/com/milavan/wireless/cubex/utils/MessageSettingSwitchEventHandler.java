/*
 * Flips one of three message settings stored through SharedPreUtils when a DinamicX touch event
 * fires. Binding does nothing beyond the base class. handleEvent reads the setting key from the
 * event arguments and writes back the opposite of the stored value, so each tap toggles that
 * setting.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;

import unnamed.TouchEventData;

public class MessageSettingSwitchEventHandler extends DXAbsEventHandler {

    public static final long EVENT_ID = -297377452236023318L;

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
        // do nothing.
        // 该事件绑定什么都不做(事件的绑定其实就是把runtimeContext和Event绑定)
    }

    @Override
    public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext context) {
        // The setting key is args[1], so at least two args are needed.
        if (args.length < 2) {
            return;
        }

        // Each key flips its stored value. For wifi_auto_download, only the exact string "false"
        // becomes "true". Any other value, including an unset one, becomes "false".
        if ("avoid_disturb".equals(args[1])) {
            // set avoid disturb
            SharedPreUtils.getInstance().setMessageAvoidDisturb(!SharedPreUtils.getInstance().messageAvoidDisturb());
        } else if ("system_notify".equals(args[1])) {
            // set system notify
            SharedPreUtils.getInstance().setMessageSystemNotification(!SharedPreUtils.getInstance().getMessageSystemNotification());
        } else if ("wifi_auto_download".equals(args[1])) {
            // set wifi auto download
            SharedPreUtils.getInstance().saveStorage("wifi_auto_download", "false".equals(SharedPreUtils.getInstance().getStringStorage("wifi_auto_download")) ? "true" : "false");
        }
    }
}

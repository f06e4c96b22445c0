/*
 * Reports the state of one message setting switch to a template. The switch is named by the second
 * argument, and null args, empty args or an unknown switch name give false.
 */
package com.milavan.wireless.cubex.utils;

import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.orange.OrangeConfig;

public class MessageSettingFunction extends com.taobao.android.dinamicx.expression.parser.a_2 {

    public static final long EXPRESSION_ID = -732471894183524247L;

    @Override
    public Object evalWithArgs(Object[] args, DXRuntimeContext dxRuntimeContext) {
        if (args == null || args.length == 0) {
            return false;
        }
        // 第一个参数这里暂时用不到
        // 第二个参数是开关类型
        if ("avoid_disturb".equals(args[1])) {
            return SharedPreUtils.getInstance().messageAvoidDisturb();
        }
        if ("system_notify".equals(args[1])) {
            return SharedPreUtils.getInstance().getMessageSystemNotification();
        }
        if ("wifi_auto_download".equals(args[1])) {
            String result = SharedPreUtils.getInstance().getStringStorage("wifi_auto_download");
            // The stored value counts as on unless it is exactly "false", so a null value reads as
            // true.
            return false == "false".equals(result);
        }
        if ("wifi_auto_download_show".equals(args[1])) {
            // The remote config value defaults to "true", so the option is shown unless the config
            // says exactly "false".
            String result = OrangeConfig.getInstance().getConfig("setting", "show_wifi_auto_download", "true");
            return false == "false".equals(result);
        }

        return false;
    }
}

// Stand-in for DinamicX's remote-log monitor hook (com.taobao.android.dinamicx.monitor, obfuscated name a_2).
package com.taobao.android.dinamicx.monitor;

import java.util.Map;

public abstract class a_2 {
    public void a(String module, String point, String bizType, String errorCode, String errorMsg, String detail,
                  Map<String, Object> args, Map<String, Object> extra) {
    }

    public void b(String module, String point, String bizType, String errorCode, String errorMsg, Map<String, String> args) {
    }

    public void b(String module, String point, String bizType, String errorCode, String errorMsg, Map<String, String> args,
                  String arg1, String arg2) {
    }
}

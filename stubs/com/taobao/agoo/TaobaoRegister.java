// Stand-in for Agoo push registration (com.taobao.agoo.TaobaoRegister): no push server; the device
// registration (per channel tag) and aliases are kept locally.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static volatile String alias;
    private static volatile String registeredTag;

    public static void register(Context context, String configTag, String appKey, String ttid, ICallback callback) {
        if (context == null || appKey == null || appKey.isEmpty()) {
            if (callback != null) callback.onFailure("-1", "context or appKey missing");
            return;
        }
        registeredTag = configTag;
        if (callback != null) callback.onSuccess();
    }

    public static boolean isRegistered() {
        return registeredTag != null;
    }

    public static void setAlias(Context context, String newAlias, ICallback callback) {
        alias = newAlias;
        if (callback != null) callback.onSuccess();
    }

    public static void removeAlias(Context context, ICallback callback) {
        alias = null;
        if (callback != null) callback.onSuccess();
    }

    public static String getAlias() {
        return alias;
    }
}

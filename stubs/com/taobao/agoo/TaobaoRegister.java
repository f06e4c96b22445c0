// Stand-in for Agoo push registration (com.taobao.agoo.TaobaoRegister): aliases are kept locally.
package com.taobao.agoo;

import android.content.Context;

public class TaobaoRegister {
    private static volatile String alias;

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

// Stand-in for the member (trust-login) SDK's entry (com.ali.user.open.core.AliMemberSDK). The
// member service is not rebuilt: init answers its callback with a failure, and no service is held,
// so getService answers null.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.config.Environment;

public class AliMemberSDK {
    private static volatile Environment environment = Environment.ONLINE;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void init(Context context, String site, InitResultCallback callback) {
        if (callback != null) {
            callback.onFailure(-1, "member SDK unavailable");
        }
    }

    public static <T> T getService(Class<T> type) {
        return null;
    }
}

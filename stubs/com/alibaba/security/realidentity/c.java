// Stand-in for the identity-verification SDK's entry (com.alibaba.security.realidentity.c, under the
// name the app imports): keeps the environment it is started with; face verification itself is not
// rebuilt, so a verification answers AUDIT_NOT at once.
package com.alibaba.security.realidentity;

import android.app.Activity;
import android.content.Context;

public class c {
    private static volatile RPEnv env;

    public static void a(Context context, RPEnv rpEnv, String source) {
        env = rpEnv;
    }

    public static void a(Activity activity, String token, b listener) {
        if (listener != null) {
            listener.onFinish(RPResult.AUDIT_NOT, null, null);
        }
    }
}

// Stand-in for the identity-verification SDK (com.alibaba.security.realidentity.RPVerify): keeps
// the environment it is started with; face verification itself is not rebuilt.
package com.alibaba.security.realidentity;

import android.content.Context;

public class RPVerify {
    private static volatile RPEnv env;

    public static void init(Context context, RPEnv rpEnv) {
        env = rpEnv;
    }
}

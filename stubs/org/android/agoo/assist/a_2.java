// Stand-in for Agoo's vendor-push assistant (org.android.agoo.assist, obfuscated name a_2): no phone
// vendor's push service is present here, so no vendor registration is asked for; tokens reported are kept.
package org.android.agoo.assist;

import android.content.Context;

public class a_2 {
    private static volatile AssistCallback callback;
    private static volatile String vivoToken;

    public static void a(Context context, AssistCallback assistCallback) {
        callback = assistCallback;
    }

    public static void fl(String token) {
        vivoToken = token;
    }
}

// Stand-in for the Alipay security SDK's context holder (com.alipay.alipaysecuritysdk.modules.x), set when the
// device token is initialised (APDID).
package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;

public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    public volatile Context context;

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public boolean hasContext() {
        return context != null;
    }
}

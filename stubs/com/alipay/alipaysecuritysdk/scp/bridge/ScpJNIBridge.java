// Stand-in for the Alipay security SDK's SCP native bridge (com.alipay.alipaysecuritysdk). The native security
// library is not part of this build: initialising fails as an unloaded library does, and events get no reply.
package com.alipay.alipaysecuritysdk.scp.bridge;

import android.content.Context;

public final class ScpJNIBridge {
    public static int scpInitialize(Context context, String scpId, String properties, Object extra) {
        throw new UnsatisfiedLinkError("native security library is not loaded");
    }

    public static byte[] scpSendEvent(String protocol, String input, Object extra, int cmdType) {
        return null;
    }
}

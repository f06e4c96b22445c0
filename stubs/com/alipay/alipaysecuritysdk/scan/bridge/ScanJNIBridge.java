// Stand-in for the Alipay security SDK's APK-verify native bridge (com.alipay.alipaysecuritysdk). The native
// library is not part of this build: the call fails as an unloaded library does.
package com.alipay.alipaysecuritysdk.scan.bridge;

import android.content.Context;

public final class ScanJNIBridge {
    public static long doApkVerifyWork(Context context) {
        throw new UnsatisfiedLinkError("native security library is not loaded");
    }
}

// Stand-in for the UC kernel's JNI accessor org.chromium.android_webview.NativeHandleProvider
// (native kernel not rebuilt): creating a native PAC processor needs the kernel library, which is
// not loaded here, so the handle is 0 (no native object).
package org.chromium.android_webview;

public final class NativeHandleProvider {
    private static final NativeHandleProvider INSTANCE = new NativeHandleProvider();

    private NativeHandleProvider() {
    }

    public static NativeHandleProvider getInstance() {
        return INSTANCE;
    }

    public long createNativeProcessor() {
        return 0L;
    }
}

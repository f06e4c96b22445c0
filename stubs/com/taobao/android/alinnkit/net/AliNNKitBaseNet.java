// Stand-in for AliNNKit's base of its model nets (com.taobao.android.alinnkit.net.AliNNKitBaseNet).
// The AliNN inference engine is a native library that is not part of this build: it is reported
// unavailable, and the net's listener hears that as a failure.
package com.taobao.android.alinnkit.net;

import com.taobao.android.alinnkit.intf.NetPreparedListener;

public abstract class AliNNKitBaseNet {
    protected String mModelId;
    protected String mModelFiles;

    /** True, after telling the listener, when the native engine cannot run; here it never can. */
    protected static boolean checkIfNativeUnavailable(NetPreparedListener<?> listener) {
        listener.onFailed(new UnsatisfiedLinkError("AliNN engine is not loaded"));
        return true;
    }

    public abstract void release();
}

// Stand-in for the Alipay edge SDK's native bridge (com.alipay.edge). The native library is not part of this
// build: an invoke fails with the SDK's exception.
package com.alipay.edge.impl;

import com.alipay.edge.face.EdgeException;

public final class EdgeNativeBridge {
    public static void scpInvokeEvent(int eventId) throws EdgeException {
        throw new EdgeException(-1, "native security library is not loaded");
    }
}

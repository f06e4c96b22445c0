/*
 * A click handler that closes the bridge's extend view and sends the controller an
 * onExitExtendViewFloatWindow message; it sends native message -84 only while nativeHandle is
 * nonzero.
 */
package com.uc.media;

import android.view.View;

final class ExitFloatWindowListener implements View.OnClickListener {
    final MediaControllerBridge bridge;

    ExitFloatWindowListener(MediaControllerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onClick(View v) {
        bridge.closeExtendView();
        bridge.controller.onMessage("onExitExtendViewFloatWindow", 1L, 0L, null);
        if (bridge.nativeHandle != 0) {
            MediaControllerBridge.sendNativeMessage(bridge, bridge.nativeHandle, -84, 0);
        }
    }
}

/*
 * Toggles the bridge's side view on click. When the view is open it closes it; otherwise it opens
 * it, syncs its state and updates layout. It then notifies the native side if a handle exists, and
 * the controller with the new state.
 */
package com.uc.media;

import android.view.View;

final class SideViewClickListener implements View.OnClickListener {

    /**
     * 宿主媒体控制器
     */
    final MediaControllerBridge bridge;

    SideViewClickListener(MediaControllerBridge _bridge) {
        super();
        bridge = _bridge;
    }

    @Override
    public final void onClick(View arg0) {
        long tempState;

        if (bridge.sideView != null) {
            bridge.sideViewClosed = true;
            MediaControllerBridge.closeSideView(bridge);

            if (bridge.nativeHandle != 0) {
                MediaControllerBridge.sendNativeMessage(bridge, bridge.nativeHandle, -86, 0);
            }

            tempState = 0;
        } else {
            MediaControllerBridge.openSideView(bridge);
            MediaControllerBridge.updateSideViewState(bridge);
            bridge.updateLayout();

            if (bridge.nativeHandle != 0) {
                MediaControllerBridge.sendNativeMessage(bridge, bridge.nativeHandle, -86, 1);
            }

            tempState = 1;
        }

        // The second argument is 1 when the side view was just opened and 0 when it was closed.
        bridge.controller.onMessage("onClickSideView", tempState, 0, null);
    }

}

/*
 * Posted work that refreshes the bridge's side view first and then its layout, in that order.
 */
package com.uc.media;

/**
* 刷新组件布局
*/
final class BridgeLayoutTask implements Runnable {

    final MediaControllerBridge bridge;

    BridgeLayoutTask(MediaControllerBridge _bridge) {
        bridge = _bridge;
    }

    @Override
    public final void run() {
        MediaControllerBridge.refreshSideView(bridge);
        bridge.refreshLayout();
    }

}

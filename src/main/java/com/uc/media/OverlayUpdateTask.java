/*
 * Runnable that, when run, asks the bridge to update its views and holds no other state.
 */
package com.uc.media;

final class OverlayUpdateTask implements Runnable {

    /**
     * The  bridge.
     */
    final  MediaControllerBridge    bridge;

    OverlayUpdateTask(MediaControllerBridge _bridge) {
        bridge = _bridge;
    }

    @Override
    public final void run() {
        bridge.updateViews();
    }

}

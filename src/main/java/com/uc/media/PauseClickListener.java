/*
 * Click handler that sends the pause command through the bridge, between the bridge's beforePause
 * and afterPause hooks in that order.
 */
package com.uc.media;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {

    final  MediaControllerBridge bridge;

    PauseClickListener(MediaControllerBridge _bridge) {
        super();
        bridge = _bridge;
    }

    @Override
    public final void onClick(View view) {
        MediaControllerBridge.beforePause(bridge);
        bridge.invokeCommand("pause", 0, 0, null);
        MediaControllerBridge.afterPause(bridge);
    }

}

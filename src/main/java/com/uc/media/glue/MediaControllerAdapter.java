/*
 * Adapts an exported MediaController to the internal MediaControlView interface, forwarding view,
 * message, toolbar and extend-view calls straight to the wrapped controller.
 */
package com.uc.media.glue;

import android.os.Bundle;
import android.view.View;

import com.uc.media.MediaControlListener;
import com.uc.media.MediaControlView;
import com.uc.webview.export.media.MediaController;

final class MediaControllerAdapter implements MediaControlView {

    private MediaController     controller;

    MediaControllerAdapter(MediaController _controller) {
        controller = _controller;
    }

    @Override
    public final View asView() {
        return controller.asView();
    }

    @Override
    public final void onMessage(String what, long msg1, long msg2, Object extra) {
        controller.onMessage(what, msg1, msg2, extra);
    }

    @Override
    public final void setControlListener(MediaControlListener cl) {
        // Each call wraps the listener in a new MediaControllerPlayerControl, so the controller's
        // commands, notifications and surface reach the internal listener.
        MediaControllerPlayerControl peer = new MediaControllerPlayerControl(cl);
        controller.setMediaPlayerControl(peer);
    }

    @Override
    public final View getSuperToolbar() {
        return controller.getSuperToolbar();
    }

    @Override
    public final View createView(int extendId, Bundle extra) {
        return controller.getExtendView(extendId, extra);
    }

}

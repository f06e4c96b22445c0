package com.uc.media.glue;

import android.view.Surface;

import com.uc.media.MediaControlListener;
import com.uc.media.MediaControllerBridge;
import com.uc.webview.export.media.MediaController;

final class MediaControllerPlayerControl implements MediaController.MediaPlayerControl {

    final MediaControlListener  host;

    MediaControllerPlayerControl(MediaControlListener _host) {
        host = _host;
    }

    /**
     * host must be a MediaControllerBridge; any other implementation throws ClassCastException
     * here and in the other methods.
     */
    @Override
    public final Object execute(String action, int msg0, int msg1, Object obj) {
        return ((MediaControllerBridge)host).invokeCommand(action, msg0, msg1, obj);
    }

    @Override
    public final void notify(String action, long msg0, long msg1, Object obj) {
        ((MediaControllerBridge)host).handleMessage(action, msg0, msg1, obj);
    }

    @Override
    public final void setSurface(Surface surface) {
        ((MediaControllerBridge)host).setLocalSurface(surface);
    }

}

/*
 * Reverse adapter handed to an exported MediaController. execute becomes invokeCommand and passes
 * its result back, notify becomes handleMessage, and setSurface becomes setLocalSurface on the
 * host listener.
 */
package com.uc.media.glue;

import android.view.Surface;

import com.uc.media.MediaControlListener;
import com.uc.webview.export.media.MediaController;

final class MediaControllerPlayerControl implements MediaController.MediaPlayerControl {

    final MediaControlListener  host;

    MediaControllerPlayerControl(MediaControlListener _host) {
        host = _host;
    }

    @Override
    public final Object execute(String action, int msg0, int msg1, Object obj) {
        return host.invokeCommand(action, msg0, msg1, obj);
    }

    @Override
    public final void notify(String action, long msg0, long msg1, Object obj) {
        host.handleMessage(action, msg0, msg1, obj);
    }

    @Override
    public final void setSurface(Surface surface) {
        host.setLocalSurface(surface);
    }

}

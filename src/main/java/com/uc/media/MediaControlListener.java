package com.uc.media;

import android.view.Surface;

/**
 * What a controller view calls on the player it controls: commands ("start", "seekTo", ...),
 * messages, and the controller's own surface.
 */
public interface MediaControlListener {
    Object invokeCommand(String command, int arg1, int arg2, Object data);

    void handleMessage(String message, long arg1, long arg2, Object data);

    void setLocalSurface(Surface surface);
}

/*
 * Player view contract: capture frames, release, and add or remove listeners.
 */
package com.uc.media.impl;

import android.graphics.Bitmap;

public interface PlayerViewBridge {
    Bitmap captureFrame(int w, int h);
    void release();
    void addListener(MediaMarker controller);
    void removeListener(MediaMarker controller);
}

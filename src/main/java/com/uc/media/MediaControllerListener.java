/*
 * Callbacks a controller sends its listeners: show, hide and dismiss, touches and long presses,
 * progress position, state changes and thumbnails.
 */
package com.uc.media;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public interface MediaControllerListener {

    void onShow();

    void onHide();

    void onDismiss();

    void onTouch(MotionEvent event);

    boolean onLongPress(MotionEvent event);

    void onProgress(int currentPosition);

    void onStateChanged(int state);

    void onThumbnail(Bitmap thumbnail);
}

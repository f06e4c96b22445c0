/*
 * Delivers bridge messages on the main looper to AsyncMediaPlayer.dispatchListenerEvent. It holds
 * the player weakly, so messages for a collected player are dropped.
 */
package com.uc.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

final class PlayerMessageHandler extends Handler {

    private WeakReference playerRef;

    PlayerMessageHandler(AsyncMediaPlayer player) {
        super(Looper.getMainLooper());
        this.playerRef = new WeakReference(player);
    }

    @Override
    public final void handleMessage(Message message) {
        AsyncMediaPlayer player = (AsyncMediaPlayer) this.playerRef.get();
        if (player != null) {
            AsyncMediaPlayer.dispatchListenerEvent(player, message);
        }
    }
}

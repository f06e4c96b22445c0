/*
 * Marks the wrapped player prepared with fixed size and duration, sets state 4, then reports the
 * size change and onPrepared.
 */
package com.uc.media.impl;

final class PreparedRunnable implements Runnable {
    private final NativeMediaPlayer player;

    @Override
    public final void run() {
        player.prepared = true;
        player.videoWidth = 1920;
        player.videoHeight = 1024;
        player.duration = 120000;
        player.state = 4;
        player.onVideoSizeChanged(player, 1920, 1024);
        player.onPrepared(player);
    }

    PreparedRunnable(NativeMediaPlayer player) {
        this.player = player;
    }
}

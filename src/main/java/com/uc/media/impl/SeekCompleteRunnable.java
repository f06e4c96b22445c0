/*
 * Runnable that reports seek completion of the wrapped NativeMediaPlayer by calling its own
 * onSeekComplete.
 */
package com.uc.media.impl;

final class SeekCompleteRunnable implements Runnable {
    private final NativeMediaPlayer player;

    @Override
    public final void run() {
        player.onSeekComplete(player);
    }

    SeekCompleteRunnable(NativeMediaPlayer player) {
        this.player = player;
    }
}

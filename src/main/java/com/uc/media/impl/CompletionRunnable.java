/*
 * Runnable that reports completion of the wrapped NativeMediaPlayer by calling its own
 * onCompletion.
 */
package com.uc.media.impl;

final class CompletionRunnable implements Runnable {
    private final NativeMediaPlayer player;

    @Override
    public final void run() {
        player.onCompletion(player);
    }

    CompletionRunnable(NativeMediaPlayer player) {
        this.player = player;
    }
}

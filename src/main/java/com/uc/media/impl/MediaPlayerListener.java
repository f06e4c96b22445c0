/*
 * Receives the platform MediaPlayer callbacks and forwards each one to a SystemMediaPlayerImpl
 * held only through a weak reference, so registering this listener does not keep the player alive.
 * Once clearPlayer has run or the player has been collected, callbacks are dropped. Only the error
 * and prepared callbacks log that they were dropped. Each instance gets a numbered tag for its log
 * lines.
 */
package com.uc.media.impl;

import android.media.MediaPlayer;

import com.uc.media.util.UcMediaLog;

import java.lang.ref.WeakReference;

final class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
    private static int instanceCount = 1;
    private final String tag;
    private WeakReference playerRef;

    MediaPlayerListener(SystemMediaPlayerImpl player) {
        // getClass() throws a NullPointerException straight away if a null player is passed.
        player.getClass();
        // The static counter starts at 1, so tags read "MediaPlayerSystemImpl@1", "@2", and so on,
        // in the order instances are created.
        this.tag = "MediaPlayerSystemImpl@" + instanceCount++;
        this.playerRef = new WeakReference<>(player);
    }

    /**
     * After this call, every callback acts as if the player were already gone.
     */
    public final void clearPlayer() {
        this.playerRef.clear();
    }

    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
        UcMediaLog.verbose(this.tag, "finalize");
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player != null) {
            player.onBufferingUpdate(player, percent);
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player != null) {
            player.onCompletion((com.uc.media.MediaPlayer) player);
        }
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player == null) {
            UcMediaLog.verbose(this.tag, "ignore onError message(I have released) - " + PlayerErrors.describe(what, extra));
            // Returns true so the error counts as handled once no player is attached to receive
            // it.
            return true;
        } else {
            return player.onError(player, what, extra);
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player == null) {
            UcMediaLog.verbose(this.tag, "ignore onPrepared message, I had released!");
        } else {
            player.onPrepared((com.uc.media.MediaPlayer) player);
        }

    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player != null) {
            player.onSeekComplete(player);
        }

    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        SystemMediaPlayerImpl player = (SystemMediaPlayerImpl)this.playerRef.get();
        if (player != null) {
            // The size is read from the platform player rather than taken from the callback's
            // width and height arguments.
            player.onVideoSizeChanged(player, mp.getVideoWidth(), mp.getVideoHeight());
        }

    }
}

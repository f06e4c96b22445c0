/*
 * Receives callbacks from the wrapped MediaPlayer and copies state onto the owning
 * AsyncMediaPlayer: readiness, video size, duration, position and buffered percent. It then posts
 * a code to the owner's bridgeHandler. Fields are written before each post, so the handler reads
 * the updated values.
 */
package com.uc.media;

final class PlayerListenerImpl implements MediaPlayerListener {

    final AsyncMediaPlayer player;

    private PlayerListenerImpl(AsyncMediaPlayer player) {
        this.player = player;
    }

    // Accessor constructor; the extra argument is ignored.
    PlayerListenerImpl(AsyncMediaPlayer player, int ignored) {
        this(player);
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Does nothing once the owner's inner player is null. Otherwise size and duration are
        // cached before the prepared message goes out.
        if (this.player.player != null) {
            this.player.ready = true;
            this.player.videoWidth = mediaPlayer.getVideoWidth();
            this.player.videoHeight = mediaPlayer.getVideoHeight();
            this.player.duration = mediaPlayer.getDuration();
            this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_PREPARED);
        }
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaPlayer) {
        this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_SEEK_COMPLETE);
    }

    @Override
    public final void onExtraEvent(MediaPlayer mediaPlayer, String category, int type, int arg1, Object obj) {
        // The arguments are boxed into an Object[] of category, type, arg1 and obj in that order,
        // and the receiver must read them back by index.
        this.player.bridgeHandler.obtainMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_EXTRA_EVENT, new Object[]{category, Integer.valueOf(type), Integer.valueOf(arg1), obj}).sendToTarget();
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Position jumps to the duration, so a duration of 60000 sets the position to 60000. A
        // zero or negative duration leaves the position as it was.
        if (this.player.duration > 0) {
            this.player.position = this.player.duration;
        }
        this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_COMPLETION);
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int type, int code) {
        // Clears readiness and resets state before posting, with type and code in arg1 and arg2.
        // Returning true reports the error as handled.
        this.player.ready = false;
        AsyncMediaPlayer.resetState(this.player);
        this.player.bridgeHandler.obtainMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_ERROR, type, code).sendToTarget();
        return true;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaPlayer, int buffering) {
        // Only a change is posted, so updates of 40 and then 40 again send a single message.
        if (this.player.bufferedPercent != buffering) {
            this.player.bufferedPercent = buffering;
            this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_BUFFERING_UPDATE);
        }
    }

    @Override
    public final void onSourceLoaded(MediaPlayer mediaPlayer, MediaSource source) {
        this.player.bridgeHandler.obtainMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_SOURCE_LOADED, source).sendToTarget();
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
        this.player.videoWidth = width;
        this.player.videoHeight = height;
        this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_VIDEO_SIZE_CHANGED);
    }

    @Override
    public final void onPlaybackStarted(MediaPlayer mediaPlayer) {
        this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_PLAYBACK_STARTED);
    }

    @Override
    public final void onPlaybackStopped(MediaPlayer mediaPlayer) {
        this.player.bridgeHandler.sendEmptyMessage(AsyncMediaPlayer.BRIDGE_MSG_ON_PLAYBACK_STOPPED);
    }
}

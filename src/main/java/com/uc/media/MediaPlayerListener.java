/*
 * The callbacks that AsyncMediaPlayer delivers to every registered listener from its bridge
 * handler; each method receives the player that raised the event, and AsyncMediaPlayer discards
 * the boolean that onError returns.
 */
package com.uc.media;

/**
 * Receives the events of a {@link MediaPlayer}.
 */
public interface MediaPlayerListener {
    void onPrepared(MediaPlayer player);

    void onBufferingUpdate(MediaPlayer player, int percent);

    void onSourceLoaded(MediaPlayer player, MediaSource source);

    /**
     * AsyncMediaPlayer calls this only while its state is above UNKNOWN, and never for
     * onUploadStatistics.
     */
    void onExtraEvent(MediaPlayer player, String event, int arg0, int arg1, Object arg2);

    boolean onError(MediaPlayer player, int what, int extra);

    void onCompletion(MediaPlayer player);

    void onVideoSizeChanged(MediaPlayer player, int width, int height);

    void onPlaybackStopped(MediaPlayer player);

    void onSeekComplete(MediaPlayer player);

    void onPlaybackStarted(MediaPlayer player);
}

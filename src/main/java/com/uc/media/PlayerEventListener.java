/*
 * Passes media player events to its MediaControllerBridge. Buffering, errors and source loads go
 * to static send methods, and extra events either toggle the little-window flag or go to
 * onPlayerEvent. The prepared, completion, start, stop, seek and size callbacks are ignored.
 */
package com.uc.media;

/**
 * 媒体播放器内核与播放控制器通信接口实现.
 */
final class PlayerEventListener implements MediaPlayerListener {

    /**
     * 宿主媒体控制器
     */
    final  MediaControllerBridge    bridge;

    PlayerEventListener(MediaControllerBridge _bridge) {
        super();
        bridge = _bridge;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mediaplayer, int i) {
        MediaControllerBridge.sendBufferingUpdate(bridge, i);
    }

    /**
     * s must not be null. The two little-window events only set inLittleWindow; all others go to
     * onPlayerEvent with arguments widened to long.
     */
    @Override
    public final void onExtraEvent(MediaPlayer mediaplayer, String s, int i, int j, Object obj) {
        if(s.equals("onEnterLittleWin")) {
            bridge.littleWinActive = true;
        } else if(s.equals("onExitLittleWin")) {
            bridge.littleWinActive = false;
        } else {
            bridge.onPlayerEvent(s, (long)i, (long)j, obj);
        }
    }

    /**
     * Left empty: this listener forwards nothing for prepared, completion, stop, seek, start or
     * size-change callbacks.
     */
    @Override
    public final void onPrepared(MediaPlayer mediaplayer) {
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
    }

    @Override
    public final void onPlaybackStopped(MediaPlayer mediaplayer) {
    }

    @Override
    public final void onSeekComplete(MediaPlayer mediaplayer) {
    }

    @Override
    public final void onPlaybackStarted(MediaPlayer mediaplayer) {
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int i, int j) {
        // Always returns true after sendError passes both codes to the bridge.
        MediaControllerBridge.sendError(bridge, i, j);
        return true;
    }

    /**
     * 片源事件。
     *
     * @param mp 当前的播放器
     * @param ms 片源
     */
    @Override
    public final void onSourceLoaded(MediaPlayer mp, MediaSource ms) {
        // The loaded source goes to the bridge unchanged through sendDataSourceSet.
        MediaControllerBridge.sendDataSourceSet(bridge, ms);
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaplayer, int width, int height) {
    }

}

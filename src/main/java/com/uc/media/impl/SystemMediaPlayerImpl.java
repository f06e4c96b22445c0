/*
 * Wraps an android.media.MediaPlayer so that playback can survive the platform player being torn
 * down and rebuilt when the surface changes. setSurface releases the old player, which saves its
 * position in seekPosition, then creates a new one, reopens the stored dataSource through the
 * current DataSourceStrategy and prepares it again. The later onPrepared call hands off to
 * restorePlayback, which reapplies the saved seek and the start or pause state. onError retries
 * once with a header-based strategy on a specific I/O failure before reporting the error. seekTo,
 * start and pause act on the player only once it is prepared and has a surface or runs
 * surfaceless; until then seekTo only records the position.
 */
package com.uc.media.impl;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.uc.media.MediaLogUtil;
import com.uc.media.MediaSource;
import com.uc.media.PlayerConfig;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.UcMediaLog;

import java.io.IOException;

public final class SystemMediaPlayerImpl extends MediaPlayerBase {
    /**
     * Swapped to a header strategy by onError, and reset to the default on a final error or when a
     * new source is not accepted.
     */
    private DataSourceStrategy dataSourceOpener = DefaultDataSourceStrategy.INSTANCE;
    private MediaPlayerListener listener;
    private MediaPlayer player;
    /**
     * -1 means no pending seek. seekTo and releasePlayer set it, restorePlayback reads it, and
     * setDataSource and onCompletion clear it.
     */
    private int seekPosition = -1;

    public SystemMediaPlayerImpl(PlayerConfig config) {
        super(config.playerId, config.audioOnly);
        type = 2;
        createPlayer();
    }

    private void createPlayer() {
        UcMediaLog.info("MediaPlayerSystemImpl", "createImpl");
        player = new MediaPlayer();
        player.setAudioStreamType(3);
        // A new listener is built for every new player, because releasePlayer clears and drops the
        // old one.
        listener = new MediaPlayerListener(this);
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
    }

    @Override
    public final void onPrepared(com.uc.media.MediaPlayer mp) {
        if (!surfaceless && surface != null) {
            player.setSurface(surface);
        }
        prepared = true;
        videoWidth = player.getVideoWidth();
        videoHeight = player.getVideoHeight();
        duration = player.getDuration();
        // With duration -1, seekTo and restorePlayback reject every position, since even 0 is
        // greater than -1.
        if (duration <= 0) {
            duration = -1;
        }
        UcMediaLog.printLog(4, "MediaPlayerSystemImpl", "onPrepared - width/height/duration = " + videoWidth + "/" + videoHeight + "/" + duration);
        // A state of 4 or more means preparation was already reported, so this is a re-prepare
        // after the player was rebuilt; only playback is restored and the base notification is not
        // repeated.
        if (state >= 4) {
            restorePlayback();
            return;
        }
        state = 4;
        super.onPrepared(this);
    }

    private void releasePlayer() {
        if (player == null) {
            return;
        }
        // The position is saved only when it is above 0, so releasing at 0 keeps whatever
        // seekPosition already held.
        if (prepared) {
            int p = player.getCurrentPosition();
            if (p > 0) {
                seekPosition = p;
                MediaLogUtil.appendAndLog(new StringBuilder("release MediaPlayer ").append(player).append(" - save current position "), seekPosition, "MediaPlayerSystemImpl");
            }
        }
        UcMediaLog.info("MediaPlayerSystemImpl", "release MediaPlayer " + player + " - state/prepared = " + MediaUtils.stateName(state) + "/" + prepared);
        listener.clearPlayer();
        listener = null;
        MediaPlayerReleaser.releaseAsync(player);
        player = null;
        // Cleared so that seekTo, start and restorePlayback wait for the next onPrepared.
        prepared = false;
    }

    @Override
    public final void seekTo(long pos) {
        // Stored before any check, so a seek that is deferred or refused still stays in
        // seekPosition. For example, seekTo(9000) with duration 8000 is refused here, and
        // restorePlayback skips it by the same range test. Values beyond the int range are
        // truncated by the cast.
        seekPosition = (int) pos;
        String reason = null;
        if (player == null) {
            reason = "surface not ready";
        } else if (prepared) {
            if (surfaceless || surface != null) {
                if (seekPosition < 0 || seekPosition > duration) {
                    UcMediaLog.printLog(5, "MediaPlayerSystemImpl", "invalid seekTo position " + seekPosition + "/" + duration);
                    return;
                }
                MediaLogUtil.appendAndLog(new StringBuilder("seekTo ").append(seekPosition).append("/").append(cachedPosition).append("/"), duration, "MediaPlayerSystemImpl");
                player.seekTo(seekPosition);
                return;
            }
            reason = "surface not ready";
        } else {
            reason = "not prepared";
        }
        UcMediaLog.info("MediaPlayerSystemImpl", "seekTo " + seekPosition + " pending - " + reason);
    }

    @Override
    public final void setSurface(Surface surface) {
        // Calls in surfaceless mode, or with the surface already in use, change nothing.
        if (!surfaceless && !MediaPlayerBase.isSameSurface(this.surface, surface)) {
            super.setSurface(surface);
            // A player that has already reached state 4 is rebuilt rather than retargeted. If
            // state is 5, the stop is reported first, and releasePlayer saves the current
            // position.
            if (this.surface != null && player != null && state >= 4) {
                if (state == 5) {
                    onPlaybackStopped(this);
                }
                releasePlayer();
            }
            this.surface = surface;
            // A null surface leaves the player released until a non-null surface arrives.
            if (surface != null) {
                if (player == null) {
                    createPlayer();
                    if (dataSource != null) {
                        boolean isInvalidUri;
                        boolean isInvalidFd;
                        if (dataSource.fileDescriptor != null) {
                            isInvalidFd = false;
                        } else {
                            isInvalidFd = true;
                        }
                        if (dataSource.uri == null || Uri.EMPTY.equals(dataSource.uri)) {
                            isInvalidUri = true;
                        } else {
                            isInvalidUri = false;
                        }
                        // Reopen only a source that has a file descriptor or a non-empty URI
                        if (isInvalidFd && isInvalidUri) {
                            return;
                        }
                        if (state == 5) {
                            onPlaybackStarted(this);
                        }
                        try {
                            if (player != null) {
                                UcMediaLog.info("MediaPlayerSystemImpl", "setDataSource " + dataSource);
                                dataSourceOpener.setDataSource(player, context, dataSource);
                            }
                        } catch (Throwable th) {
                            // A failure to reopen is logged and reported through the error path.
                            UcMediaLog.errorWithThrowable("MediaPlayerSystemImpl", "setDataSource after surface change exception", th);
                            onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                            return;
                        }
                        // Preparation restarts only when state is at least 3. Below that, the
                        // caller's own prepareAsync prepares the new player.
                        if (state >= 3) {
                            UcMediaLog.info("MediaPlayerSystemImpl", "surface ready - prepareAsync");
                            player.prepareAsync();
                        }
                    }
                    return;
                }
                // The player survived, for example when no surface was set before, so it only
                // needs the surface and a restore.
                if (prepared) {
                    player.setSurface(surface);
                }
                restorePlayback();
            }
        }
    }

    @Override
    public final Object invoke(String key, Object val) {
        // This is the only key handled, and every call returns null.
        if ("setPlaybackRate".equals(key)) {
            if (Build.VERSION.SDK_INT >= 23) {
                if (val instanceof Double) {
                    double params = ((Double) val).doubleValue();
                    if (player != null) {
                        try {
                            UcMediaLog.info("MediaPlayerSystemImpl", "setPlaybackRate to " + params);
                            // The current params are read and only the speed is changed, so other
                            // playback parameters are kept.
                            player.setPlaybackParams(player.getPlaybackParams().setSpeed((float) params));
                        } catch (Throwable th) {
                            UcMediaLog.errorWithThrowable("MediaPlayerSystemImpl", "setPlaybackRate to " + params + " exception", th);
                        }
                    }
                }
            } else {
                UcMediaLog.printLog(6, "MediaPlayerSystemImpl", key + " is not supported under 6.0");
            }
        }
        return null;
    }

    @Override
    public final boolean onError(com.uc.media.MediaPlayer mp, int what, int extra) {
        DataSourceStrategy newOpener = null;
        // These values match MEDIA_ERROR_UNKNOWN and MEDIA_ERROR_IO. The retry needs state 3, no
        // preparation yet and a strategy other than the header one, so it happens at most once
        // until a final error resets the strategy. forRequest may return null, and then the error
        // is reported directly.
        if (what == 1 && extra == -1004 && state == 3 && !prepared && dataSourceOpener != HeaderDataSourceStrategy.instance) {
            newOpener = HeaderDataSourceStrategy.forRequest(dataSource);
            if (newOpener != null) {
                UcMediaLog.printLog(6, "MediaPlayerSystemImpl", "onError(1, -1004): File or network related operation errors. Use the IOErrorMediaPlayerOpener to open media");
            }
        }
        if (newOpener != null) {
            dataSourceOpener = newOpener;
            try {
                releasePlayer();
                createPlayer();
                if (player != null) {
                    UcMediaLog.info("MediaPlayerSystemImpl", "setDataSource " + dataSource);
                    dataSourceOpener.setDataSource(player, context, dataSource);
                }
                // An exception here or in reopening is logged, and control falls through to the
                // normal error report below.
                player.prepareAsync();
                return true;
            } catch (Throwable th) {
                UcMediaLog.errorWithThrowable("MediaPlayerSystemImpl", "try to open media again exception", th);
            }
        }
        // The next source starts with the default strategy.
        state = -1;
        dataSourceOpener = DefaultDataSourceStrategy.INSTANCE;
        super.onError(mp, what, extra);
        return true;
    }

    @Override
    public final void release() {
        super.release();
        // The base release runs before the platform player is released, and releasePlayer still
        // saves the position into seekPosition.
        releasePlayer();
    }

    private void restorePlayback() {
        // Without preparation there is nothing to restore. Both branches return, and only the log
        // differs.
        if (!prepared) {
            if (state >= 4) {
                UcMediaLog.info("MediaPlayerSystemImpl", "can't restore playback because of not prepared");
                return;
            }
            return;
        }
        if (surfaceless || surface != null) {
            // seekPosition is not cleared after it is applied, so a later rebuild at position 0
            // would seek here again.
            if (seekPosition >= 0 && seekPosition <= duration) {
                MediaLogUtil.appendAndLog(new StringBuilder("restore playback - seekTo "), seekPosition, "MediaPlayerSystemImpl");
                player.seekTo(seekPosition);
            }
        }
        // Only state 5 restarts playback. Any other state pauses a running player so it matches
        // the wrapper's state.
        if (state == 5) {
            if (surfaceless || surface != null) {
                UcMediaLog.info("MediaPlayerSystemImpl", "restore playback");
                player.start();
            } else {
                UcMediaLog.info("MediaPlayerSystemImpl", "can't restore playback because of surface not ready");
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        } else if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public final void prepareAsync() {
        super.prepareAsync();
        if (player != null) {
            player.prepareAsync();
        }
    }

    @Override
    protected final int queryPosition() {
        // This returns 0 while no player exists, for example between a release and the next
        // surface.
        return player != null ? player.getCurrentPosition() : 0;
    }

    @Override
    public final void setVolume(float left, float right) {
        if (player != null) {
            player.setVolume(left, right);
        }
    }

    @Override
    public final void start() {
        // startPlayback runs first on every call, so the base state updates even when the player
        // cannot start yet. restorePlayback starts it later.
        if (startPlayback() && player != null && prepared && (surfaceless || surface != null)) {
            player.start();
        }
    }

    @Override
    public final void pause() {
        // The base pause runs whether or not the player could be paused.
        if (player != null && prepared && (surfaceless || surface != null)) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                UcMediaLog.info("MediaPlayerSystemImpl", "MediaPlayer isn't playing, pause ignored");
            }
        }
        super.pause();
    }

    @Override
    public final void setDataSource(Context context, MediaSource source) throws IOException {
        // The current strategy is kept only if it accepts the new source, so a header strategy
        // chosen for an earlier source is not reused blindly.
        if (!dataSourceOpener.accepts(source)) {
            dataSourceOpener = DefaultDataSourceStrategy.INSTANCE;
        }
        // With no player, the source is only stored by the base class and reopened by setSurface
        // once a surface arrives.
        if (player != null) {
            UcMediaLog.info("MediaPlayerSystemImpl", "setDataSource " + source);
            dataSourceOpener.setDataSource(player, context, source);
        }
        // A new source discards any seek pending from the previous one.
        seekPosition = -1;
        super.setDataSource(context, source);
    }

    @Override
    public final void onVideoSizeChanged(com.uc.media.MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        super.onVideoSizeChanged(this, width, height);
    }

    @Override
    public final void onCompletion(com.uc.media.MediaPlayer mp) {
        super.onCompletion(mp);
        // Cleared after completion so a later rebuild does not jump back to an old position.
        seekPosition = -1;
    }
}

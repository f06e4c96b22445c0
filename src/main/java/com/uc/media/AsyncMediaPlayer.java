/*
 * Wraps an inner media player so callers never touch it directly: each call records its request in
 * fields and queues a command on handler, whose worker side runs handleWorkerMessage against the
 * inner player. Events come back through bridgeHandler to dispatchListenerEvent, which updates
 * state and notifies every registered listener. transitionState enforces the call order
 * setDataSource, prepareAsync, then the prepared event, and release with resetState returns to the
 * start. Surface, seek, start and pause requested before preparation are kept in fields and
 * replayed on the prepared event.
 */
package com.uc.media;

import android.content.Context;
import android.os.Message;
import android.view.Surface;

import com.uc.media.impl.PlayerStates;
import com.uc.media.impl.SystemMediaPlayerImpl;
import com.uc.media.util.UcMediaLog;

import java.util.HashMap;
import java.util.HashSet;

import org.chromium.base.JavaHandlerThread;
import org.chromium.media.MediaPlayerBridge;

/**
 * A {@link MediaPlayer} that forwards its calls as messages to an inner player and passes
 * the events of that player on to its listeners.
 */
public final class AsyncMediaPlayer implements MediaPlayer {
    /**
     * Command codes handled by handleWorkerMessage. SET_VOLUME and SET_PLAYBACK_RATE carry no
     * payload because the worker reads the latest values from fields when the command runs.
     */
    private static final int WORKER_MSG_CREATE_PLAYER = 1;
    private static final int WORKER_MSG_PREPARE = 2;
    private static final int WORKER_MSG_SET_SURFACE = 3;
    private static final int WORKER_MSG_SET_VOLUME = 4;
    private static final int WORKER_MSG_SET_PLAYBACK_RATE = 5;
    private static final int WORKER_MSG_START = 6;
    private static final int WORKER_MSG_PAUSE = 7;
    private static final int WORKER_MSG_SEEK_TO = 8;
    private static final int WORKER_MSG_UPDATE_POSITION = 9;
    private static final int WORKER_MSG_SET_STATISTIC = 10;
    private static final int WORKER_MSG_SET_OPTION = 11;

    /**
     * A caller can block on these: RELEASE when syncRelease applies, and GET_OPTION always, each
     * waiting up to 2 seconds on the class monitor.
     */
    private static final int WORKER_MSG_RELEASE = 30;
    private static final int WORKER_MSG_IS_LOOPING = 31;
    private static final int WORKER_MSG_GET_OPTION = 32;

    /**
     * Event codes handled by dispatchListenerEvent; none overlaps a command code. LISTEN_PLAYER
     * stays private because within this class only CREATE_PLAYER posts it.
     */
    private static final int BRIDGE_MSG_LISTEN_PLAYER = 15;
    static final int BRIDGE_MSG_ON_PREPARED = 16;
    static final int BRIDGE_MSG_ON_SOURCE_LOADED = 17;
    static final int BRIDGE_MSG_ON_PLAYBACK_STARTED = 18;
    static final int BRIDGE_MSG_ON_PLAYBACK_STOPPED = 19;
    static final int BRIDGE_MSG_ON_BUFFERING_UPDATE = 20;
    static final int BRIDGE_MSG_ON_COMPLETION = 21;
    static final int BRIDGE_MSG_ON_ERROR = 22;
    static final int BRIDGE_MSG_ON_SEEK_COMPLETE = 23;
    static final int BRIDGE_MSG_ON_VIDEO_SIZE_CHANGED = 24;
    static final int BRIDGE_MSG_ON_EXTRA_EVENT = 25;

    /**
     * State order matters: release and onExtraEvent compare states with < and >, so ERROR
     * (-1) sorts below all others.
     */
    private static final int STATE_UNKNOWN = 1;
    private static final int STATE_PREPARING = 3;
    private static final int STATE_ERROR = -1;
    private static final int STATE_BEFORE_PREPARING = 2;
    private static final int STATE_PREPARED = 4;

    /**
     * The type reported before an inner player exists; CREATE_PLAYER replaces it with the inner
     * player's type.
     */
    public static final int NONE = 0;

    /**
     * Static, so one listener is shared by every instance and the last setCallback call wins;
     * CREATE_PLAYER hands it to each new inner player.
     */
    private static StatisticsListener statisticsListener;
    private PlayerConfig config;
    private Settings settings;

    private Context context;
    /**
     * Set by CREATE_PLAYER and cleared by RELEASE on the worker, so it is null before
     * setDataSource's command runs and after release.
     */
    MediaPlayer player;
    private PlayerListenerImpl playerListener;
    private MediaPlayerMarker bridge;

    /**
     * Receives the commands for the inner player.
     */
    private AsyncMessageHandler handler = null;
    /**
     * Receives the player events that are passed on to {@link #listeners}.
     */
    PlayerMessageHandler bridgeHandler = null;
    /**
     * Created once when the class loads and shared by every instance.
     */
    static JavaHandlerThread mediaThread;
    static {
        mediaThread = new JavaHandlerThread("u4_mediaplayer_thread", 0);
        mediaThread.b();
    }

    private int playerType = NONE;

    private boolean playing = false;
    private MediaSource source;
    private Surface surface;
    /**
     * -1 marks "never set", so the first setVolume with any other values always counts as a
     * change.
     */
    private float volumeLeft = -1.0f;
    private float volumeRight = -1.0f;
    /**
     * -1.0 marks "never set", as for the volume fields.
     */
    private double playbackRate = -1.0;

    /**
     * Moves UNKNOWN, BEFORE_PREPARING, PREPARING, PREPARED in that order, or to ERROR on an error
     * event; resetState puts it back to UNKNOWN.
     */
    private int state = STATE_UNKNOWN;
    int bufferedPercent;
    /**
     * Current position of player.
     */
    long position;
    /**
     * Current duration of video. This is -1 if duration not ready
     */
    int duration = -1;

    /**
     * True from the prepared event until resetState; while false, surface, seek, start and pause
     * are recorded but not sent.
     */
    private boolean prepared = false;
    /**
     * True if we should poll position periodically.
     */
    private boolean positionPolling;
    /**
     * Gates START, PAUSE, SEEK_TO and UPDATE_POSITION on the worker; RELEASE clears it.
     */
    boolean ready;
    /**
     * The width of video.
     */
    int videoWidth;
    /**
     * The height of video.
     */
    int videoHeight;

    /**
     * A set, so adding the same listener twice registers it once.
     */
    protected HashSet listeners = new HashSet<>();

    /**
     * Stores the arguments and creates both handlers; no inner player exists until the
     * CREATE_PLAYER command queued by setDataSource runs.
     */
    public AsyncMediaPlayer(Context context, PlayerConfig config, Settings settings,
            MediaPlayerMarker bridge) {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "Create AsyncMediaPlayer, id: "), config.playerId,
                "ucmedia");

        this.context = context;
        this.config = config;
        this.settings = settings;
        this.bridge = bridge;

        handler = new AsyncMessageHandler(this);
        bridgeHandler = new PlayerMessageHandler(this);
    }

    @Override
    public final void setListener(MediaPlayerListener listener) {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "addMediaPlayerListener, id: "), this.config.playerId,
                "ucmedia");
        listeners.add(listener);
    }

    @Override
    public final void removeListener(MediaPlayerListener listener) {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "removeMediaPlayerListener, id: "), this.config.playerId,
                "ucmedia");
        listeners.remove(listener);
    }

    @Override
    public final int getID() {
        return this.config.playerId;
    }

    @Override
    public final int getType() {
        return playerType;
    }

    @Override
    public final boolean isPrepared() {
        return true;
    }

    @Override
    public final MediaSource getSource() {
        return source;
    }

    @Override
    public final boolean isLooping() {
        return prepared && playing;
    }

    @Override
    public final int getVideoWidth() {
        return videoWidth;
    }

    @Override
    public final int getVideoHeight() {
        return videoHeight;
    }

    @Override
    public final int getCurrentPosition() {
        return ((int) position);
    }

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public void setSurface(Surface surface) {
        MediaLogUtil.appendAndLog(
                new StringBuilder("[AsyncMediaPlayer] set surface ").append(surface).append(", id: "),
                this.config.playerId, "ucmedia");
        // A new surface is stored even for audio-only players or before preparation; the prepared
        // event later forwards a stored non-null surface.
        if (this.surface == surface) return;

        this.surface = surface;
        if (config.audioOnly) return;

        if (prepared) {
            handler.obtainMessage(WORKER_MSG_SET_SURFACE, surface).sendToTarget();
        } else {
            UcMediaLog.verbose("ucmedia", "[AsyncMediaPlayer] not prepared.");
            // player not ready, do nothing
        }
    }

    @Override
    public void prepareAsync() {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "prepareAsync, id: "), this.config.playerId,
                "ucmedia");
        // Throws unless setDataSource ran first, which guarantees CREATE_PLAYER is queued ahead of
        // PREPARE.
        transitionState(STATE_BEFORE_PREPARING, STATE_PREPARING);
        handler.sendEmptyMessage(WORKER_MSG_PREPARE);
    }

    @Override
    public void release() {
        UcMediaLog.verbose("ucmedia", StringConcatUtil.concat("[AsyncMediaPlayer] ", "release, sync: ")
                .append(this.config.syncRelease)
                .append(", id: ")
                .append(this.config.playerId)
                .append(", state: ")
                .append(PlayerStates.stateName(state))
                .append(", is playing: ")
                .append(this.playing)
                .append(", surface: ")
                .append(this.surface)
                .toString());
        // Runs from BEFORE_PREPARING on and after an error; UNKNOWN returns at once.
        if (state == STATE_UNKNOWN) return;

        // cancel all message handled by worker
        this.handler.removeCallbacksAndMessages(null);
        // cancel all message handled by UI
        this.bridgeHandler.removeCallbacksAndMessages(null);
        // stop before destroy player
        if (playing && prepared) {
            // PAUSE and SET_SURFACE(null) are queued before RELEASE, so the worker stops and
            // detaches before destroying.
            this.handler.sendEmptyMessage(WORKER_MSG_PAUSE);
        }
        if (surface != null && prepared) {
            this.handler.obtainMessage(WORKER_MSG_SET_SURFACE, null).sendToTarget();
        }

        // Asynchronous path: queue RELEASE and return. With syncRelease set, audio-only players
        // and states below PREPARING also take it, for example BEFORE_PREPARING (2) or ERROR (-1);
        // only a video player in PREPARING (3) or PREPARED (4) waits.
        if (!this.config.syncRelease) {
            this.handler.sendEmptyMessage(WORKER_MSG_RELEASE);
        } else if (config.audioOnly || state < STATE_PREPARING) {
            this.handler.sendEmptyMessage(WORKER_MSG_RELEASE);
        } else {
            // Destroy the player synchronously. This may block up to 2 seconds.
            synchronized (AsyncMediaPlayer.class) {
                // Holds the class monitor while queuing RELEASE, then waits up to 2000 ms; wait
                // gives up the monitor while blocked and returns after the timeout if nothing
                // notifies it.
                try {
                    this.handler.sendEmptyMessage(WORKER_MSG_RELEASE);
                    AsyncMediaPlayer.class.wait(2000);
                } catch (Throwable e) {
                    UcMediaLog.errorWithThrowable("ucmedia",
                            "[AsyncMediaPlayer] " + "synchronous release exception", e);
                }
            }
        }
        // Runs on the caller's thread right after queuing, so on the asynchronous path state is
        // UNKNOWN before the worker has necessarily destroyed the inner player.
        resetState(this);
    }

    @Override
    public void setVolume(float left, float right) {
        // The fields are updated even when a command is already queued, because the queued
        // SET_VOLUME reads them when it runs. Example: setVolume(0.5, 0.5) then setVolume(1, 1)
        // before the worker runs sends one command, which applies 1 and 1.
        boolean dirty = this.volumeLeft != left || this.volumeRight != right;
        volumeLeft = left;
        volumeRight = right;
        if (!dirty) return;
        if (handler.hasMessages(WORKER_MSG_SET_VOLUME)) return;

        MediaLogUtil.appendAndLog(
                new StringBuilder("[AsyncMediaPlayer] set volume, left: ").append(left)
                        .append(", right: ").append(right).append(", id: "),
                this.config.playerId, "ucmedia");
        handler.sendEmptyMessage(WORKER_MSG_SET_VOLUME);
    }

    @Override
    public Object invoke(String what, Object arg1) {
        // Every call is treated as a playback-rate change: what is not read, arg1 must be a Double
        // or the cast throws, and the result is always null. Repeated changes coalesce into one
        // command as in setVolume.
        double playbackRate = (Double) arg1;
        if (this.playbackRate == playbackRate) return null;
        this.playbackRate = playbackRate;
        if (handler.hasMessages(WORKER_MSG_SET_PLAYBACK_RATE)) return null;

        MediaLogUtil.appendAndLog(
                new StringBuilder("[AsyncMediaPlayer] set playback rate: ").append(playbackRate).append(", id: "),
                this.config.playerId, "ucmedia");
        handler.sendEmptyMessage(WORKER_MSG_SET_PLAYBACK_RATE);
        return null;
    }

    @Override
    public void start() {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "start, id: "), this.config.playerId,
                "ucmedia");
        // playing is set even when START is deferred, so the prepared event later sends START
        // rather than PAUSE.
        if (playing) return;
        playing = true;

        // A video player is not started before its surface is set.
        if (!config.audioOnly && surface == null) {
            UcMediaLog.verbose("ucmedia", "[AsyncMediaPlayer] " + "start delay, surface not ready");
        } else if (prepared) {
            handler.sendEmptyMessage(WORKER_MSG_START);
        } else {
            UcMediaLog.verbose("ucmedia", "[AsyncMediaPlayer] " + "start delay, not prepared");
        }
    }

    @Override
    public void pause() {
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "pause, id: "), this.config.playerId,
                "ucmedia");
        if (!playing) return;
        // Before preparation only the flag changes, which makes the prepared event send PAUSE.
        playing = false;

        if (prepared) {
            handler.sendEmptyMessage(WORKER_MSG_PAUSE);
        } else {
            // player not ready, do nothing
        }
    }

    @Override
    public void seekTo(long positionInMillisecond) {
        MediaLogUtil.appendAndLog(
                new StringBuilder("[AsyncMediaPlayer] seek to: ").append(positionInMillisecond).append(", id: "),
                this.config.playerId, "ucmedia");
        // Stored even before preparation; the prepared event replays a seek when position is above
        // 0.
        position = positionInMillisecond;
        if (prepared) {
            // Drops queued position polls so they don't overwrite the requested position in the
            // field; the seek-complete event restarts polling while playing.
            handler.removeMessages(WORKER_MSG_UPDATE_POSITION);
            positionPolling = false;
            handler.obtainMessage(WORKER_MSG_SEEK_TO, positionInMillisecond).sendToTarget();
        } else {
            // player not ready, do nothing
        }
    }

    @Override
    public void setDataSource(Context context, MediaSource source) {
        UcMediaLog.verbose("ucmedia", StringConcatUtil.concat("[AsyncMediaPlayer] ", "set datasource, id: ")
                .append(config.playerId)
                .append(", uri: ")
                .append(source.uri)
                .toString());

        // Throws if called again without release in between, since state must be UNKNOWN.
        transitionState(STATE_UNKNOWN, STATE_BEFORE_PREPARING);
        this.source = source;
        handler.sendMessage(handler.obtainMessage(WORKER_MSG_CREATE_PLAYER, source));
    }

    @Override
    public void setOption(String key, String value) {
        UcMediaLog.verbose("ucmedia", "[AsyncMediaPlayer] set option key: " + key + ", value: " + value);
        // The worker applies only arrays of exactly two entries.
        String[] argv = {key, value};
        handler.obtainMessage(WORKER_MSG_SET_OPTION, argv).sendToTarget();
    }

    @Override
    public String getOption(String key, String defaultValue) {
        // argv[0] is the slot the worker's GET_OPTION case writes the result into; argv[1] and
        // argv[2] carry the key and the default.
        String[] argv = {"", key, defaultValue};
        synchronized (AsyncMediaPlayer.class) {
            try {
                this.handler.obtainMessage(WORKER_MSG_GET_OPTION, argv).sendToTarget();
                // Waits up to 2000 ms on the same class monitor as synchronous release, then
                // returns argv[0] whether or not the worker has filled it.
                AsyncMediaPlayer.class.wait(2000);
            } catch (Throwable e) {
                UcMediaLog.errorWithThrowable("ucmedia",
                        "[AsyncMediaPlayer] " + "synchronous release exception", e);
            }
        }
        return argv[0];
    }

    @Override
    public void setCallback(StatisticsListener callback) {
        // Kept statically so CREATE_PLAYER can apply it to a player created later; an existing
        // inner player gets it directly on the calling thread.
        statisticsListener = callback;
        if (player != null) {
            player.setCallback(callback);
        }
    }

    @Override
    public void setHeaders(HashMap headers) {
        // headers must be non-null, since toString is called on it for the log.
        UcMediaLog.verbose("ucmedia", StringConcatUtil.concat("[AsyncMediaPlayer] ", "id: ")
                .append(this.config.playerId)
                .append(", notify stats: ")
                .append(headers.toString())
                .toString());
        handler.obtainMessage(WORKER_MSG_SET_STATISTIC, headers).sendToTarget();
    }

    @Override
    public void destroy() {
        // Only logs; the inner player is torn down by the RELEASE command that release queues.
        MediaLogUtil.appendAndLog(
                StringConcatUtil.concat("[AsyncMediaPlayer] ", "destroy, id: "), this.config.playerId,
                "ucmedia");
    }

    /**
     * Example: prepareAsync before setDataSource finds UNKNOWN where BEFORE_PREPARING is expected
     * and throws. When the check passes, state moves to desired.
     */
    private void transitionState(int expected, int desired) {
        if (state != expected) {
            throw new RuntimeException(com.uc.core.rename.androidx.appcompat.widget.o.a("invalid state, desire state ")
                    .append(PlayerStates.stateName(expected))
                    .append(", current state ")
                    .append(PlayerStates.stateName(state))
                    .append(", id: ")
                    .append(this.config.playerId)
                    .toString(), new Throwable());
        }

        if (state != desired) {
            this.state = desired;
        }
    }

    /**
     * Runs for events from the bridge handler.
     */
    static void dispatchListenerEvent(AsyncMediaPlayer player, Message listenerEvent) {
        // onUploadStatistics events go only to the static statistics listener, with list[3] a
        // String[] of key and value. They return early and never reach the MediaPlayerListeners,
        // even when no statistics listener is set.
        if (listenerEvent.what == BRIDGE_MSG_ON_EXTRA_EVENT) {
            final Object[] list = (Object[]) listenerEvent.obj;
            final String event = (String) list[0];
            if (event.equals("onUploadStatistics")) {
                if (statisticsListener != null) {
                    String[] keyValue = (String[]) list[3];
                    statisticsListener.onUploadStatistics(keyValue[0], keyValue[1]);
                }
                return;
            }
        }

        switch (listenerEvent.what) {
            // Requires bridge to be a MediaPlayerBridge, or the cast throws.
            case BRIDGE_MSG_LISTEN_PLAYER:
                ((MediaPlayerBridge) player.bridge).a(player.player instanceof SystemMediaPlayerImpl);
                break;

            case BRIDGE_MSG_ON_PREPARED:
                MediaLogUtil.appendAndLog(StringConcatUtil.concat("[AsyncMediaPlayer] ", "onPrepared, id: "),
                        player.config.playerId, "ucmedia");

                // Already prepared, released or failed: do not invoke listener
                if (player.prepared || player.state == STATE_UNKNOWN || player.state == STATE_ERROR) {
                    UcMediaLog.verbose("ucmedia",
                            com.uc.core.rename.androidx.appcompat.widget.o.a("onPrepared, id: ")
                            .append(player.config.playerId)
                            .append(", state: ")
                            .append(PlayerStates.stateName(player.state))
                            .toString());
                    break;
                }

                // Throws unless the state is PREPARING, that is, unless prepareAsync was called first.
                player.transitionState(STATE_PREPARING, STATE_PREPARED);
                player.prepared = true;

                // Apply what was requested before the player was prepared
                if (player.surface != null) {
                    player.handler.obtainMessage(WORKER_MSG_SET_SURFACE, player.surface)
                            .sendToTarget();
                }
                // Queued after SET_SURFACE and before START, so the stored seek is applied before
                // playback begins.
                if (player.position > 0) {
                    player.handler.obtainMessage(WORKER_MSG_SEEK_TO, player.position)
                            .sendToTarget();
                }
                if (player.playing) {
                    player.handler.sendEmptyMessage(WORKER_MSG_START);
                } else {
                    // Not playing sends PAUSE, so an idle prepared player stays stopped.
                    player.handler.sendEmptyMessage(WORKER_MSG_PAUSE);
                }

                // Listeners run only after the replay commands are queued.
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onPrepared(player);
                }
                break;

            case BRIDGE_MSG_ON_SOURCE_LOADED:
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onSourceLoaded(player, (MediaSource) listenerEvent.obj);
                }
                break;

            case BRIDGE_MSG_ON_BUFFERING_UPDATE:
                // The percent here, like the video size below, is read from fields rather than
                // from the message.
                MediaLogUtil.appendAndLog(StringConcatUtil.concat("[AsyncMediaPlayer] ", "onBufferingUpdate "),
                        player.bufferedPercent, "ucmedia");
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onBufferingUpdate(player, player.bufferedPercent);
                }
                break;

            case BRIDGE_MSG_ON_COMPLETION:
                UcMediaLog.verbose("ucmedia", "[AsyncMediaPlayer] onCompletion");
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onCompletion(player);
                }
                // Cleared after the callbacks run, so a later start() queues a new START.
                player.playing = false;
                break;

            case BRIDGE_MSG_ON_ERROR:
                // ERROR sorts below UNKNOWN, so from here on extra events are dropped and a late
                // prepared event is ignored. release still proceeds, because state is not UNKNOWN.
                if (player.state != STATE_ERROR) {
                    player.state = STATE_ERROR;
                }

                MediaLogUtil.appendAndLog(StringConcatUtil.concat("[AsyncMediaPlayer] ", "onError, what: ")
                        .append(listenerEvent.arg1).append(", extra: "), listenerEvent.arg2, "ucmedia");
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onError(player, listenerEvent.arg1, listenerEvent.arg2);
                }
                break;

            case BRIDGE_MSG_ON_VIDEO_SIZE_CHANGED:
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onVideoSizeChanged(player, player.videoWidth, player.videoHeight);
                }
                break;

            case BRIDGE_MSG_ON_SEEK_COMPLETE:
                UcMediaLog.verbose("ucmedia",
                        StringConcatUtil.concat("[AsyncMediaPlayer] ", "on seek complete, current position: ")
                                .append(player.position)
                                .toString());

                // Polling restarts only while playing and prepared; the hasMessages check keeps a
                // single 100 ms chain instead of starting a second one.
                if (player.playing) {
                    player.positionPolling = true;
                    if (player.prepared) {
                        if (!player.handler.hasMessages(WORKER_MSG_UPDATE_POSITION)) {
                            player.handler.sendEmptyMessage(WORKER_MSG_UPDATE_POSITION);
                        }
                    }
                }
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onSeekComplete(player);
                }
                break;

            case BRIDGE_MSG_ON_PLAYBACK_STARTED:
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onPlaybackStarted(player);
                }
                // Starts the 100 ms polling chain, using the same single-chain check as seek
                // complete.
                player.positionPolling = true;
                if (player.prepared) {
                    if (!player.handler.hasMessages(WORKER_MSG_UPDATE_POSITION)) {
                        player.handler.sendEmptyMessage(WORKER_MSG_UPDATE_POSITION);
                    }
                }
                break;

            case BRIDGE_MSG_ON_PLAYBACK_STOPPED:
                for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                    listener.onPlaybackStopped(player);
                }
                // Both steps are needed: clearing only the flag lets a queued poll run once more,
                // and removing only the queued poll lets a poll already running reschedule itself.
                player.positionPolling = false;
                player.handler.removeMessages(WORKER_MSG_UPDATE_POSITION);
                break;

            case BRIDGE_MSG_ON_EXTRA_EVENT:
                final Object[] list = (Object[]) listenerEvent.obj;
                final String event = (String) list[0];
                // Expected layout is name, Integer, Integer, Object; a non-Integer in slot 1 or 2
                // throws.
                final int arg0 = (Integer) list[1];
                final int arg1 = (Integer) list[2];
                final Object arg2 = list[3];

                // Only BEFORE_PREPARING (2), PREPARING (3) and PREPARED (4) pass; UNKNOWN (1) and
                // ERROR (-1) drop the event.
                if (player.state > STATE_UNKNOWN) {
                    for (MediaPlayerListener listener : (HashSet<MediaPlayerListener>) player.listeners) {
                        listener.onExtraEvent(player, event, arg0, arg1, arg2);
                    }
                }
                break;

            default:
                throw new IllegalStateException(com.uc.core.rename.androidx.appcompat.widget.o.a("Unexpected value: ")
                        .append(listenerEvent.what).toString());
        }
    }

    /**
     * Runs for commands on the worker thread.
     */
    static void handleWorkerMessage(AsyncMediaPlayer player, Message msg) {
        switch (msg.what) {
            case WORKER_MSG_CREATE_PLAYER:
                // Declared here but used by the SET_SURFACE case, since all cases share the
                // switch's scope.
                Surface surface = null;
                player.player = MediaPlayerFactoryHub.createMediaPlayer(player.context,
                        player.config, player.settings);
                // The listener is attached before setDataSource, so events raised while loading
                // reach playerListener.
                player.player.setListener(
                        player.playerListener = new PlayerListenerImpl(player, 0));
                player.playerType = player.player.getType();

                player.bridgeHandler.sendEmptyMessage(BRIDGE_MSG_LISTEN_PLAYER);
                player.player.setCallback(statisticsListener);
                try {
                    player.player.setDataSource(player.context, player.source);
                } catch (Throwable e) {
                    // Rethrown unchecked on the worker thread.
                    throw new RuntimeException("setDataSource exception", e);
                }
                break;

            case WORKER_MSG_SET_SURFACE:
                surface = msg.obj == null ? null : (Surface) msg.obj;
                if (player.player != null) {
                    player.player.setSurface(surface);
                }
                break;

            case WORKER_MSG_START:
                // Skipped until ready is set.
                if (player.player != null && player.ready) {
                    player.player.start();
                }
                break;

            case WORKER_MSG_PREPARE:
                // No null check: transitionState makes prepareAsync throw unless setDataSource's
                // CREATE_PLAYER is queued ahead of this command.
                player.player.prepareAsync();
                break;

            case WORKER_MSG_PAUSE:
                if (player.player != null && player.ready) {
                    player.player.pause();
                }
                break;

            case WORKER_MSG_UPDATE_POSITION:
                if (!player.ready) break;
                // Reschedules itself every 100 ms while positionPolling is set; for example, 2
                // seconds of playback polls about 20 times.
                player.position = player.player.getCurrentPosition();

                if (player.positionPolling) {
                    player.handler.sendMessageDelayed(
                            player.handler.obtainMessage(WORKER_MSG_UPDATE_POSITION),
                            100);
                }
                break;

            case WORKER_MSG_SEEK_TO:
                if (player.player == null || !player.ready) break;
                // msg.obj must be a Long; seekTo and the prepared event both pass a long, which is
                // boxed.
                long position = (Long) msg.obj;
                player.player.seekTo(position);
                break;

            case WORKER_MSG_SET_VOLUME:
                if (player.player != null) {
                    player.player.setVolume(player.volumeLeft, player.volumeRight);
                }
                break;

            case WORKER_MSG_SET_PLAYBACK_RATE:
                if (player.player != null) {
                    player.player.invoke("setPlaybackRate", player.playbackRate);
                }
                break;

            case WORKER_MSG_SET_STATISTIC:
                HashMap headers = (HashMap) msg.obj;
                if (player.player != null) {
                    player.player.setHeaders(headers);
                }
                break;

            case WORKER_MSG_SET_OPTION:
                String[] option = (String[]) msg.obj;
                if (player.player != null && option.length == 2) {
                    player.player.setOption(option[0], option[1]);
                }
                break;

            case WORKER_MSG_RELEASE:
                if (player.player != null) {
                    // The listener is removed first, so callbacks made while the inner player is
                    // destroyed don't reach playerListener.
                    player.player.removeListener(player.playerListener);
                    player.player.destroy();
                    player.player.release();
                    player.player = null;
                }
                // ready is cleared even with no player, so later START, SEEK and PAUSE commands
                // are skipped.
                player.ready = false;
                break;

            case WORKER_MSG_IS_LOOPING:
                // The answer is written into slot 0 of the caller's array; it is false when no
                // inner player exists.
                boolean[] argvBoolean = (boolean[]) msg.obj;
                if (player.player != null) {
                    argvBoolean[0] = player.player.isLooping();
                } else {
                    argvBoolean[0] = false;
                }
                break;

            case WORKER_MSG_GET_OPTION:
                String[] argvArray = (String[]) msg.obj;
                // The result goes into slot 0, which getOption returns after its wait.
                if (argvArray.length == 3 && player.player != null) {
                    argvArray[0] = player.player.getOption(argvArray[1], argvArray[2]);
                }
                break;
            default:
                throw new RuntimeException(com.uc.core.rename.androidx.appcompat.widget.o.a("Unexpected value: ")
                        .append(msg.what).toString());
        }
    }

    static void resetState(AsyncMediaPlayer player) {
        // Back to UNKNOWN so setDataSource may be called again; also stops position polling, both
        // the flag and any queued poll.
        player.state = STATE_UNKNOWN;
        player.positionPolling = false;
        player.prepared = false;
        player.playing = false;
        if (player.handler != null) {
            player.handler.removeMessages(WORKER_MSG_UPDATE_POSITION);
        }
    }
}

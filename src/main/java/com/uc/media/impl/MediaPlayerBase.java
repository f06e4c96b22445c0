/*
 * Player base class that keeps an integer state and fans every callback out to a set of listeners.
 * setDataSource moves state to 2, prepareAsync to 3, startPlayback to 5, pause to 6 and
 * onCompletion to 7; errors set -1 and release sets 0. StopOnPause holds a start requested before
 * preparation, and onPrepared runs it. Subclasses supply queryPosition, and options travel through
 * invoke as name/value pairs. Instances register with MediaPlayerManager on construction and
 * unregister in destroy.
 */
package com.uc.media.impl;

import android.content.Context;
import android.os.SystemClock;
import android.view.Surface;

import com.uc.media.MediaPlayer;
import com.uc.media.MediaPlayerListener;
import com.uc.media.MediaSource;
import com.uc.media.StatisticsListener;
import com.uc.media.util.MediaUtils;
import com.uc.media.util.ReflectUtils;
import com.uc.media.util.UcMediaLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MediaPlayerBase implements MediaPlayer, MediaPlayerListener {
    /**
     * Static, so one statistics callback is shared by every player; the last setCallback call
     * wins.
     */
    protected static StatisticsListener sCallback;
    protected Context context;
    protected MediaSource dataSource;
    protected Surface surface;
    public boolean prepared;
    protected int cachedPosition;
    public int videoWidth;
    public int videoHeight;
    protected boolean headersSent;
    protected boolean StopOnPause;
    protected long prepareStartTime;
    protected long prepareEndTime;
    protected int type;
    public int state;
    public int duration;
    /**
     * A set, so adding the same listener twice has no effect and the order of notification is not
     * fixed.
     */
    protected HashSet<MediaPlayerListener> listeners;
    protected int playerId;
    protected boolean surfaceless;

    protected MediaPlayerBase(int playerId, boolean surfaceless) {
        this.type = 0;
        this.state = 1;
        this.duration = -1;
        this.listeners = new HashSet<>();
        UcMediaLog.info("MediaPlayerBasic", "construct");
        UcMediaLog.debug("ucmedia", "Calibration, create player " + playerId);
        this.playerId = playerId;
        this.surfaceless = surfaceless;
        MediaPlayerManager.register(this);
    }

    @Override
    public void release() {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "release - state is " + MediaUtils.stateName(state));
        state = 0;
    }

    @Override
    public boolean onError(com.uc.media.MediaPlayer mp, int what, int extra) {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "onError - " + PlayerErrors.describe(what, extra));

        state = -1;
        StopOnPause = false;
        // StopOnPause is cleared before listeners run, so a pending start is not replayed by a
        // later onPrepared.
        for (MediaPlayerListener listener : listeners) {
            listener.onError(mp, what, extra);
        }

        return true;
    }

    @Override
    public void onCompletion(com.uc.media.MediaPlayer mp) {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "onCompletion");
        // State 7 is set before listeners run, and pause is called afterwards only if no listener
        // moved the state in the meantime; that pause then sets state 6 and reports playback
        // stopped.
        state = 7;
        for (MediaPlayerListener listener : listeners) {
            listener.onCompletion(mp);
        }

        if (state == 7) {
            pause();
        }

    }

    @Override
    public void prepareAsync() {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "prepareAsync");
        prepareStartTime = SystemClock.uptimeMillis();
        UcMediaLog.verbose("mediaperf", "prepareAsync");

        // Only legal right after setDataSource (state 2); any other state throws
        // IllegalStateException, and listeners get onPreparing with the current uptime.
        if (state == 2) {
            state = 3;
            for (MediaPlayerListener listener : listeners) {
                listener.onExtraEvent(this, "onPreparing", (int) SystemClock.uptimeMillis(), 0, null);
            }
        } else {
            throw new IllegalStateException("current state is " + MediaUtils.stateName(state));
        }
    }

    @Override
    public final void destroy() {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "destroy - state is " + MediaUtils.stateName(state));
        UcMediaLog.debug("ucmedia", "Calibration, destroy player " + playerId);
        MediaPlayerManager.unregister(this);
    }

    /**
     * Returns true only when playback is marked started. In state 2 the start is deferred and
     * preparation begins; in state 3 it is only deferred. States 4, 6 and 7 move to 5 even if the
     * player is not prepared or has no surface, which is only logged. State 5 and states below 2
     * are ignored.
     */
    protected final boolean startPlayback() {
        if (state == 2) {
            UcMediaLog.verbose("MediaPlayerBasic", "start - prepareAsync first");
            StopOnPause = true;
            prepareAsync();
            return false;
        } else if (state == 3) {
            UcMediaLog.verbose("MediaPlayerBasic", "start - wait prepared");
            StopOnPause = true;
            return false;
        } else if (state >= 4 && state != 5) {
            if (!prepared) {
                UcMediaLog.verbose("MediaPlayerBasic", "start pending - wait prepared");
            } else if (!surfaceless && surface == null) {
                UcMediaLog.verbose("MediaPlayerBasic", "start pending - surface not ready");
            } else {
                UcMediaLog.verbose("MediaPlayerBasic", "start");
            }

            state = 5;
            UcMediaLog.printLog(4, "MediaPlayerBasic", "MediaPlayerBasic start, mState: " + state);
            onPlaybackStarted(this);
            return true;
        } else {
            UcMediaLog.verbose("MediaPlayerBasic", "start ignore - current state is " + MediaUtils.stateName(state));
            return false;
        }
    }

    @Override
    public void setSurface(Surface surface) {
        UcMediaLog.printLog(4, "MediaPlayerBasic", "setSurface - " + surface);
    }

    @Override
    public final int getType() {
        return type;
    }

    @Override
    public final int getID() {
        return playerId;
    }

    @Override
    public final void setListener(MediaPlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public final void removeListener(MediaPlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public final MediaSource getSource() {
        return dataSource;
    }

    @Override
    public void pause() {
        UcMediaLog.verbose("MediaPlayerBasic", "pause");
        // Before state 4 a pause only cancels a deferred start; from 4 up it sets state 6 and
        // notifies listeners.
        if (state < 4) {
            StopOnPause = false;
        } else {
            state = 6;
            StopOnPause = false;
            onPlaybackStopped(this);
        }
    }

    @Override
    public void setDataSource(Context context, MediaSource source) throws IOException {
        // Allowed when the state is 1 or lower, so a released (0) or failed (-1) player can take a
        // new source; otherwise this throws.
        if (state <= 1) {
            state = 2;
            this.context = context;
            this.dataSource = source;
            StopOnPause = false;
            onSourceLoaded(this, source);
        } else {
            throw new IllegalStateException("current state is " + MediaUtils.stateName(state));
        }
    }

    // Surfaces count as the same when they are one object or carry the same internal name
    protected static boolean isSameSurface(Surface surfaceA, Surface surfaceB) {
        if (surfaceA == null && surfaceB == null) {
            return true;
        }
        if (surfaceA != null && surfaceB != null) {
            if (surfaceA == surfaceB) {
                return true;
            }
            // When the objects differ, the surfaces are compared by their private mName field,
            // read through reflection; a missing name means not the same.
            String nameA = (String) ReflectUtils.getFieldValue(String.class, surfaceA, "mName");
            String nameB = (String) ReflectUtils.getFieldValue(String.class, surfaceB, "mName");
            return nameA != null && nameA.equals(nameB);
        }
        return false;
    }

    @Override
    public final boolean isLooping() {
        return state == 5;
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
        // Before preparation, the last cached value is returned, which is 0 until a query has
        // succeeded.
        if (prepared) {
            cachedPosition = queryPosition();
        }

        return cachedPosition;
    }

    protected abstract int queryPosition();

    @Override
    public final int getDuration() {
        return duration;
    }

    @Override
    public final void onSourceLoaded(com.uc.media.MediaPlayer mp, MediaSource source) {
        for (MediaPlayerListener listener : listeners) {
            listener.onSourceLoaded(mp, source);
        }
    }

    @Override
    public final void onPlaybackStarted(com.uc.media.MediaPlayer mp) {
        UcMediaLog.verbose("mediaperf", "prepared --> play: " + (SystemClock.uptimeMillis() - prepareEndTime));

        for (MediaPlayerListener listener : listeners) {
            listener.onPlaybackStarted(mp);
            // The time is measured from prepareEndTime, which onPrepared sets; it is not updated
            // if no onPrepared has arrived.
            listener.onExtraEvent(this, "timeOfPreparedToPlay", (int) (SystemClock.uptimeMillis() - prepareEndTime), (int) System.currentTimeMillis(), (Object) null);
        }
    }

    @Override
    public final void onPlaybackStopped(com.uc.media.MediaPlayer mp) {
        for (MediaPlayerListener listener : listeners) {
            listener.onPlaybackStopped(mp);
        }
    }

    @Override
    public final void onBufferingUpdate(com.uc.media.MediaPlayer mp, int percent) {
        for (MediaPlayerListener listener : listeners) {
            listener.onBufferingUpdate(mp, percent);
        }
    }

    @Override
    public void onPrepared(com.uc.media.MediaPlayer mp) {

        UcMediaLog.verbose("mediaperf", "prepare --> onPrepared used: " + (SystemClock.uptimeMillis() - prepareStartTime));
        prepareEndTime = SystemClock.uptimeMillis();

        for (MediaPlayerListener listener : listeners) {
            listener.onPrepared(mp);
            listener.onExtraEvent(this, "timeOfPrepareToOnPrepared", (int) (prepareEndTime - prepareStartTime), 0, (Object) null);
        }

        // Replays a start requested during state 2 or 3, once; the flag is cleared first so the
        // start is not repeated.
        if (StopOnPause) {
            StopOnPause = false;
            start();
        }
    }

    @Override
    public void onSeekComplete(com.uc.media.MediaPlayer mp) {
        UcMediaLog.verbose("MediaPlayerBasic", "onSeekComplete");

        for (MediaPlayerListener listener : listeners) {
            listener.onSeekComplete(mp);
        }
    }

    @Override
    public void onVideoSizeChanged(com.uc.media.MediaPlayer mp, int width, int height) {
        for (MediaPlayerListener listener : listeners) {
            listener.onVideoSizeChanged(mp, width, height);
        }
    }

    @Override
    public final void onExtraEvent(com.uc.media.MediaPlayer mp, String type, int p1, int p2, Object extra) {
        for (MediaPlayerListener listener : listeners) {
            listener.onExtraEvent(mp, type, p1, p2, extra);
        }

        // For this event the extra must be a String array with at least two entries; they are
        // passed on only when a callback is set.
        if (type.equals("onUploadStatistics")) {
            StatisticsListener callback = sCallback;
            if (callback != null) {
                String[] values = (String[]) extra;
                callback.onUploadStatistics(values[0], values[1]);
            }
        }
    }

    @Override
    public final void setCallback(StatisticsListener callback) {
        sCallback = callback;
    }

    @Override
    public final void setHeaders(HashMap headers) {
        // Only the first call sends headers; after that headersSent stays true and later calls do
        // nothing. Each entry is sent as its own setOption pair and joined into one log line.
        if (!headersSent) {
            headersSent = true;
            String str = "";

            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) entry.getKey();
                String value = (String) entry.getValue();
                if (key.equals("rw.instance.set_src_set_time_ms")) {

                }
                String[] params = new String[] { key, value };
                str = str + key + ":" + value + "; ";
                invoke("setOption", params);
            }

            UcMediaLog.debug("ucmedia", "Calibration, send " + str);

        }
    }

    @Override
    public final void setOption(String name, String value) {
        invoke("setOption", new String[] {name, value});
    }

    @Override
    public final String getOption(String name, String defValue) {
        Object result = invoke("getOption", new String[]{name, defValue});
        // Any result from invoke that is not a String is returned as an empty string rather than
        // the default value.
        return result instanceof String ? (String) result : "";
    }

    @Override
    public String toString() {
        return "MediaPlayerBasic";
    }

    @Override
    public boolean isPrepared() {
        return true;
    }
}

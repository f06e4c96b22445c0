/*
 * Releases MediaPlayers on a lazily started HandlerThread. releaseAsync pauses the player, clears
 * its listeners and posts a release message. It then blocks on the class monitor until doRelease,
 * on the release thread, has detached the surface and notified it, or until 2000 ms pass. The
 * slower release call finishes in the background. Each request re-arms a delayed quit, so the
 * thread stops after two minutes with no releases, and the next call starts a new one. If no
 * thread can be created, release runs on the caller's thread.
 */
package com.uc.media.impl;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.uc.media.util.UcMediaLog;

final class MediaPlayerReleaser extends Handler {

    private static final int STOP_MESSAGE = 1;
    private static final int KILL_HANDLER = 2;
    /**
     * 120000 ms, that is two minutes of idleness before the release thread quits.
     */
    private static final int HANDLER_TIMEOUT = 120000;
    private static final String TAG = "ucmedia.SystemMediaPlayer.AsyncRelease";

    /**
     * Null until first use, and reset to null when the idle quit runs.
     */
    private static MediaPlayerReleaser instance;

    static void releaseAsync(MediaPlayer mp) {
        if (mp == null)
            return;
        try {
            // Failures are ignored so that a player in any state still gets its listeners cleared
            // and is released.
            if (mp.isPlaying()) {
                mp.pause();
            }
        } catch (Throwable ignored) {
        }
        try {
            mp.setOnPreparedListener(null);
            mp.setOnVideoSizeChangedListener(null);
            mp.setOnCompletionListener(null);
            mp.setOnErrorListener(null);
            mp.setOnSeekCompleteListener(null);
            mp.setOnBufferingUpdateListener(null);
            mp.setOnInfoListener(null);
        } catch (Throwable ignored) {
        }
        if (instance == null) {
            try {
                HandlerThread thread = new HandlerThread(TAG);
                thread.start();
                instance = new MediaPlayerReleaser(thread.getLooper());
            } catch (Throwable tw) {
                UcMediaLog.warnWithThrowable("create HandlerThread for async release MediaPlayer exception", tw);
            }
        }
        if (instance != null) {
            // The message is posted while this thread holds the monitor. Because doRelease needs
            // the same monitor to notify, its notify cannot arrive before wait has released the
            // monitor.
            synchronized (MediaPlayerReleaser.class) {
                instance.obtainMessage(STOP_MESSAGE, mp).sendToTarget();
                // Removing the pending quit before posting a new one restarts the two-minute idle
                // timer on every release.
                instance.removeMessages(KILL_HANDLER);
                Message msg = instance.obtainMessage(KILL_HANDLER);
                instance.sendMessageDelayed(msg, HANDLER_TIMEOUT);
                // Wait until the release thread has detached the surface.
                try {
                    // The timeout bounds the caller's block if the notify never arrives.
                    MediaPlayerReleaser.class.wait(2000);
                } catch (Throwable tw) {
                    UcMediaLog.warnWithThrowable("async release MediaPlayer exception", tw);
                }
            }
        } else {
            doRelease(mp, false);
        }
    }

    private static void doRelease(MediaPlayer mp, boolean async) {
        UcMediaLog.verbose(TAG, "release(" + mp + ") " + (async ? "async" : "sync") + " ...");
        try {
            mp.setSurface(null);
        } catch (Throwable tw) {
            UcMediaLog.warnWithThrowable(mp + " setSurface exception", tw);
        }
        // Only the background path notifies, and it does so after the surface is detached but
        // before release, which is the step the caller waits for.
        if (async) {
            synchronized (MediaPlayerReleaser.class) {
                MediaPlayerReleaser.class.notify();
            }
        }
        try {
            mp.release();
        } catch (Throwable tw) {
            UcMediaLog.warnWithThrowable(mp + " release exception", tw);
        }
        UcMediaLog.verbose(TAG, "release(" + mp + ") done");
    }

    @Override
    public final void handleMessage(Message msg) {
        final int what = msg.what;
        if (what == STOP_MESSAGE) {
            if (msg.obj instanceof MediaPlayer) {
                doRelease((MediaPlayer) msg.obj, true);
            }
        } else if (what == KILL_HANDLER) {
            UcMediaLog.verbose(TAG, "Exit AsyncRelease handler");

            // Clearing the instance before quitting makes the next releaseAsync build a fresh
            // thread rather than post to a dead looper.
            Handler h = instance;
            if (h != null) {
                Looper looper = h.getLooper();
                instance = null;
                if (looper != null) {
                    looper.quit();
                }
            }
        }
    }

    private MediaPlayerReleaser(Looper looper) {
        super(looper);
    }
}

/*
 * Runs worker messages for an AsyncMediaPlayer on the looper of AsyncMediaPlayer.mediaThread. It
 * holds the player weakly, so a message that arrives after the player is collected does nothing.
 * Codes of 30 or above are handled under the AsyncMediaPlayer class lock and then wake one thread
 * waiting on that lock. Lower codes run without the lock.
 */
package com.uc.media;

import android.os.Handler;
import android.os.Message;

import com.uc.media.util.UcMediaLog;

import java.lang.ref.WeakReference;

final class AsyncMessageHandler extends Handler {

    private WeakReference playerRef;

    AsyncMessageHandler(AsyncMediaPlayer player) {
        super(AsyncMediaPlayer.mediaThread.getLooper());
        this.playerRef = new WeakReference(player);
    }

    @Override
    public final void handleMessage(Message message) {
        AsyncMediaPlayer player = (AsyncMediaPlayer) this.playerRef.get();
        if (player != null) {
            if (message.what >= 30) {
                synchronized (AsyncMediaPlayer.class) {
                    try {
                        AsyncMediaPlayer.handleWorkerMessage(player, message);
                    } catch (Throwable e) {
                        UcMediaLog.errorWithThrowable("ucmedia", "[AsyncMediaPlayer] handle message " + message.what + " exception ", e);
                    }
                    // This runs even when handling threw, because the catch above swallows the
                    // error, so a waiting thread is still woken.
                    AsyncMediaPlayer.class.notify();
                }
                return;
            }
            try {
                AsyncMediaPlayer.handleWorkerMessage(player, message);
            } catch (Throwable e2) {
                UcMediaLog.errorWithThrowable("ucmedia", "[AsyncMediaPlayer] handle message " + message.what + " exception ", e2);
            }
        }
    }
}

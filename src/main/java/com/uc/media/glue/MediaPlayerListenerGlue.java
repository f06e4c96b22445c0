/*
 * Receives string-named messages from an exported player and turns them into calls on the owning
 * MediaPlayerGlue. For the cases that need it, it also updates the player's size, state, prepared
 * flag and duration. Unrecognised names pass through as extra events.
 */
package com.uc.media.glue;

import android.util.Log;

import com.uc.media.util.UcMediaLog;
import com.uc.webview.export.media.MediaPlayerListener;

final class MediaPlayerListenerGlue implements MediaPlayerListener {

    final MediaPlayerGlue   player;

    MediaPlayerListenerGlue(MediaPlayerGlue p) {
        player = p;
    }

    @Override
    public final void onMessage(String fn, int flag, int type, Object obj) {
        switch (fn) {
            case "onVideoSizeChanged":
                // Here the two int arguments carry width and height, stored on the player before
                // the size callback fires.
                player.videoWidth = flag;
                player.videoHeight = type;
                player.onVideoSizeChanged(player, flag, type);
                break;
            case "onCompletion":
                player.onCompletion(player);
                break;
            case "onError":
                player.onError(player, flag, type);
                break;
            case "onPrepared":
                UcMediaLog.verbose("mediaperf", "MediaPlayerGlue::onPrepared");

                // A state of 4 or more means prepare already ran. An unchanged duration is
                // dropped; a new one is stored and sent as onDurationChanged. For example, flag 0
                // stores -1 but still forwards 0.
                if(player.state >= 4) {
                    UcMediaLog.printLog(Log.INFO, "MediaPlayerBasic", "onMessage -- repeat onPrepared");
                    if(player.duration == flag) {
                        return;
                    } else {
                        // 已prepared后时长变更，同步给控制器
                        player.duration = flag;
                        if(player.duration <= 0) {
                            player.duration = -1;
                        }
                        player.onExtraEvent(player, "onDurationChanged", flag, type, obj);
                    }
                } else {
                    // The first prepare sets state 4 and the prepared flag before onPrepared; a
                    // duration of zero or less is stored as -1.
                    player.state = 4;
                    player.prepared = true;

                    player.duration = flag;
                    if(player.duration <= 0) {
                        player.duration = -1;
                    }

                    UcMediaLog.printLog(Log.INFO, "MediaPlayerBasic", "onPrepared - width/height/duration = "
                            + player.videoWidth + "/" + player.videoHeight + "/" + player.duration);

                    player.onPrepared(player);
                }
                break;
            case "onBufferingUpdate":
                player.onBufferingUpdate(player, flag);
                break;
            case "onSeekComplete":
                player.onSeekComplete(player);
                break;
            default:
                player.onExtraEvent(player, fn, flag, type, obj);
                break;
        }
    }

}

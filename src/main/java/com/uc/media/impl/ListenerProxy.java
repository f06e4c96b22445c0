/*
 * Translates string-typed player messages into calls on a ReflectMediaPlayer. Known names first
 * update the player's cached fields and then invoke the matching callback. Any other name goes to
 * onExtraEvent with all four arguments.
 */
package com.uc.media.impl;

import android.util.Log;

import com.uc.media.annotation.KeepForRuntime;
import com.uc.media.util.UcMediaLog;

// Player message listener.
class ListenerProxy {
  final ReflectMediaPlayer player;

  ListenerProxy(ReflectMediaPlayer player) {
    this.player = player;
  }

  @KeepForRuntime
  public void onMessage(String type, int arg1, int arg2, Object obj) {
    switch (type) {
      case "onPrepared":
        // The fields are set before onPrepared fires, so the callback already sees the prepared
        // flag and the new duration.
        player.state = 4;
        player.prepared = true;
        player.duration = arg1;
        // A non-positive duration is normalized to -1; for example, arg1 of 0 becomes -1.
        if (player.duration <= 0) {
          player.duration = -1;
        }
        UcMediaLog.printLog(
            Log.INFO, "MediaPlayerBasic", "onPrepared - width/height/duration = "
                + player.videoWidth + "/" + player.videoHeight + "/" + player.duration);
        player.onPrepared(player);
        break;
      case "onVideoSizeChanged":
        // Size is stored before the callback so that reads made inside it match the event.
        player.videoWidth = arg1;
        player.videoHeight = arg2;
        player.onVideoSizeChanged(player, arg1, arg2);
        break;
      case "onCompletion":
        player.onCompletion(player);
        break;
      case "onBufferingUpdate":
        player.onBufferingUpdate(player, arg1);
        break;
      case "onSeekComplete":
        player.onSeekComplete(player);
        break;
      case "onError":
        player.onError(player, arg1, arg2);
        break;
      default:
        player.onExtraEvent(player, type, arg1, arg2, obj);
    }
  }
}

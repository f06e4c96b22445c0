/*
 * Keeps a static map from each player's getID() to the player, so that code holding only an id can
 * get the player back. register and unregister must be paired: registering an id twice or
 * unregistering an absent id throws a RuntimeException.
 */
package com.uc.media.impl;

import android.util.Log;
import android.util.SparseArray;

import com.uc.media.MediaPlayer;
import com.uc.media.util.UcMediaLog;

// Registry of MediaPlayers by ID.
public abstract class MediaPlayerManager {
  private static SparseArray playerRegistry = new SparseArray();

  // Gets player by ID.
  public static MediaPlayer get(int id) {
    return (MediaPlayer)playerRegistry.get(id);
  }

  // Registers a new MediaPlayer.
  public static void register(MediaPlayer player) {
    // On a duplicate id, every registered player and its source are logged before throwing, to
    // show what already holds that id.
    if (playerRegistry.indexOfKey(player.getID()) >= 0) {
      if (playerRegistry.size() > 0) {
        UcMediaLog.printLog(Log.INFO, "ucmedia.MediaPlayerManager", "MediaPlayer list:");
        for (int i = 0; i < playerRegistry.size(); ++i) {
          MediaPlayer p = (MediaPlayer)playerRegistry.get(playerRegistry.keyAt(i));
          UcMediaLog.printLog(Log.INFO, "ucmedia.MediaPlayerManager", " " + p + " " + p.getSource());
        }
      }
      throw new RuntimeException("MediaPlayer(" + player + ") already registered!");
    }
    playerRegistry.put(player.getID(), player);
  }

  // Unregisters a MediaPlayer.
  public static void unregister(MediaPlayer player) {
    if (playerRegistry.indexOfKey(player.getID()) < 0) {
      throw new RuntimeException("MediaPlayer(" + player + ") not registered yet!");
    }
    playerRegistry.remove(player.getID());
  }
}

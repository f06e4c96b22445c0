/*
 * When run, calls the wrapped player's onSeekComplete with the player itself as the source.
 */
package com.uc.media.impl;

final class PlayerPrepareRunnable implements Runnable {
  private final ReflectMediaPlayer player;

  PlayerPrepareRunnable(ReflectMediaPlayer player) {
    this.player = player;
  }

  @Override
  public final void run() {
    player.onSeekComplete(player);
  }
}

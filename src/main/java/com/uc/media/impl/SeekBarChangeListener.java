/*
 * Treats seek bar progress as thousandths of the host's duration and mirrors it on the progress
 * bar. On release it sends a single seekTo and schedules the controls to hide.
 */
package com.uc.media.impl;

import android.widget.SeekBar;


/* package */final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
  final PlayerControlBar panel;
  private int lastProgress;

  SeekBarChangeListener(PlayerControlBar playerControlBar) {
    this.panel = playerControlBar;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (panel.host.duration > 0) {
      // Long math avoids int overflow, for example 3,000,000 ms times 1000. Progress 250 of
      // 120,000 ms gives 30,000. Without a positive duration, lastProgress keeps its previous
      // value.
      lastProgress = (int) ((panel.host.duration * 1L * progress) / 1000);
      panel.progressBar.setProgress(progress);
      panel.updateTimeText(lastProgress);
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    panel.host.listener.invokeCommand("seekTo", lastProgress, 0, null);
    DefaultSettings.scheduleHideControls(panel.host);
  }
}

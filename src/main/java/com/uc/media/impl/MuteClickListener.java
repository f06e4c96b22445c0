/*
 * Each click toggles the controller's muted flag and sends setMuted with 1 for muted or 0 for
 * unmuted through the controller's listener.
 */
package com.uc.media.impl;

import android.view.View;


// mute button click listener.
final class MuteClickListener implements View.OnClickListener {
  final DefaultSettings controller;
  MuteClickListener(DefaultSettings controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    controller.muted = !controller.muted;
    controller.listener.invokeCommand("setMuted", controller.muted ? 1 : 0, 0, null);
  }
}

/*
 * Handles a click by passing the controller's context to DisplayUtils.rotateOrientation; the
 * clicked view is ignored and no player command is sent.
 */
package com.uc.media.impl;

import android.view.View;

import com.uc.media.util.DisplayUtils;

// Rotates the screen orientation on click.
final class FullscreenClickListener implements View.OnClickListener {
  final DefaultSettings controller;
  FullscreenClickListener(DefaultSettings controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    DisplayUtils.rotateOrientation(controller.context);
  }
}

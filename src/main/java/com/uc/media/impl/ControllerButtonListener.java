/*
 * Dispatches clicks on the controller's buttons by comparing the clicked view's id with fixed ids.
 * Most branches send a named command with zero arguments through
 * controller.listener.invokeCommand. The lock branch instead changes controller state and icons
 * locally.
 */
package com.uc.media.impl;

import android.view.View;


// 控制条按钮listener.
final class ControllerButtonListener implements View.OnClickListener {
  final DefaultSettings controller;

  ControllerButtonListener(DefaultSettings controller) {
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    int id = v.getId();
    if (id == 2130837513) {
      // Acts as a play/pause toggle: controlState equal to 1 sends pause, and any other value
      // sends start.
      if (controller.controlState == 1) {
        controller.listener.invokeCommand("pause", 0, 0, null);
      } else {
        controller.listener.invokeCommand("start", 0, 0, null);
      }
    } else if (id == 2130837509) {
      controller.listener.invokeCommand("exitFullScreen", 0, 0, null);
    } else if (id == 2130837506) {
      if (controller.fullScreen) {
        controller.listener.invokeCommand("exitFullScreen", 0, 0, null);
      } else {
        controller.listener.invokeCommand("enterFullScreen", 0, 0, null);
      }
    } else if (id == 2130837517) {
      // Locking sends no command; it flips the flag, swaps the icon, then hides or re-evaluates
      // the controls.
      controller.controlsLocked = !controller.controlsLocked;
      if (controller.controlsLocked) {
        controller.lockButton.setImageBitmap(BitmapLoader.getIcon(controller.context, "lk"));
        DefaultSettings.hideControls(controller);
      } else {
        controller.lockButton.setImageBitmap(BitmapLoader.getIcon(controller.context, "ulk"));
        DefaultSettings.updateControlVisibility(controller);
      }
    }
  }
}

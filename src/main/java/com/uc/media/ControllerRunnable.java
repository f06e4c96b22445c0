/*
 * Defers one MediaControllerBridge.executeCommand call with two fixed int arguments, so the call
 * can be passed around and run later as a Runnable.
 */
package com.uc.media;

final class ControllerRunnable implements Runnable {
    final MediaControllerBridge bridge;
    final int firstArg;
    final int secondArg;

    ControllerRunnable(MediaControllerBridge bridge, int firstArg, int secondArg) {
        this.bridge = bridge;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        bridge.executeCommand(firstArg, secondArg);
    }
}

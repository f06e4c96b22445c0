/*
 * Runnable that defers a visual-state callback registration: when run, it hands the stored frame
 * id and callback to the dispatcher's insertVisualStateCallback on the thread that runs it.
 */
package com.uc.webkit.impl;

import org.chromium.android_webview.AwContents$VisualStateCallback;

final class VisualStateTask implements Runnable {
    final ThreadDispatcher owner;

    final long frameId;

    final AwContents$VisualStateCallback callback;

    VisualStateTask(ThreadDispatcher owner, long frameId, AwContents$VisualStateCallback callback) {
        this.owner = owner;
        this.frameId = frameId;
        this.callback = callback;
    }

    public final void run() {
        owner.insertVisualStateCallback(frameId, callback);
    }
}

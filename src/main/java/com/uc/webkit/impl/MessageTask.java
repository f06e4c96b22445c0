/*
 * Runnable that, when run, passes the captured Message to the owning ContentsDelegate's
 * handleMessage method.
 */
package com.uc.webkit.impl;

import android.os.Message;

final class MessageTask implements Runnable {
    final ContentsDelegate owner;

    final Message message;

    MessageTask(ContentsDelegate owner, Message message) {
        this.owner = owner;
        this.message = message;
    }

    public final void run() {
        owner.handleMessage(message);
    }
}

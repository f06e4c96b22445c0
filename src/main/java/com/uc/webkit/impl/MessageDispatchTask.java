/*
 * Defers requestFocusNodeHref on the stored delegate with the stored Message until run is called;
 * run returns nothing.
 */
package com.uc.webkit.impl;

import android.os.Message;

final class MessageDispatchTask implements Runnable {
    final ContentsDelegate target;
    final Message message;

    MessageDispatchTask(ContentsDelegate d, Message m) {
        target = d;
        message = m;
    }

    @Override
    public final void run() {
        this.target.requestFocusNodeHref(this.message);
    }
}

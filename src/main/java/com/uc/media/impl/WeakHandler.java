/*
 * Sends UI messages on to DefaultSettings.handleMessage while holding the owner weakly, so pending
 * messages do not keep it alive.
 */
package com.uc.media.impl;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
    WeakReference ownerRef;

    WeakHandler(DefaultSettings owner) {
        this.ownerRef = new WeakReference<>(owner);
    }

    @Override
    public final void handleMessage(Message message) {
        DefaultSettings owner = (DefaultSettings)this.ownerRef.get();
        // Messages that arrive after the owner has been collected are dropped.
        if (owner == null) {
            ;
        } else {
            owner.handleMessage(message);
        }

    }
}

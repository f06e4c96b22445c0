// Stand-in for the UC kernel's HTML5 message port. The kernel's ports are native; here two ports
// made by createPair are entangled in process: a message posted on one is delivered to the other
// port's callback (on its handler, or the main looper), or queued until a callback is set.
package com.uc.webkit.impl;

import android.os.Handler;
import android.os.Looper;

import com.uc.aosp.android.webkit.CoreWebMessage;
import com.uc.aosp.android.webkit.CoreWebMessageCallback;

import java.util.ArrayList;
import java.util.List;

public class MessagePortWrapper {
    private MessagePortWrapper peer;
    private CoreWebMessageCallback callback;
    private Handler handler;
    private boolean closed;
    private final List<CoreWebMessage> pending = new ArrayList<>();

    public static MessagePortWrapper[] createPair() {
        MessagePortWrapper a = new MessagePortWrapper();
        MessagePortWrapper b = new MessagePortWrapper();
        a.peer = b;
        b.peer = a;
        return new MessagePortWrapper[] {a, b};
    }

    public void postMessage(CoreWebMessage message) {
        if (closed) {
            throw new IllegalStateException("Port is closed");
        }
        if (peer != null && !peer.closed) {
            peer.receive(message);
        }
    }

    public synchronized void close() {
        closed = true;
        callback = null;
        pending.clear();
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    public void setMessageCallback(CoreWebMessageCallback cb, Handler h) {
        List<CoreWebMessage> queued;
        synchronized (this) {
            callback = cb;
            handler = h;
            queued = new ArrayList<>(pending);
            pending.clear();
        }
        for (CoreWebMessage m : queued) {
            receive(m);
        }
    }

    private void receive(final CoreWebMessage message) {
        final CoreWebMessageCallback cb;
        Handler h;
        synchronized (this) {
            if (callback == null) {
                pending.add(message);
                return;
            }
            cb = callback;
            h = handler != null ? handler : new Handler(Looper.getMainLooper());
        }
        h.post(() -> cb.onMessage(this, message));
    }
}

/*
 * Delivers status and process-gone notifications to a single ProcListener, buffering them until
 * one is set. Each dispatch method runs under the instance lock. When no listener is set, it
 * queues a Runnable that re-sends the event later. setListener runs the queue in arrival order and
 * then drops it. After a listener is set, events go straight to it.
 */
package com.uc.proc;

import java.util.Vector;

final class EventDispatcher {
    private ProcListener listener;
    /**
     * Stays null until the first event arrives with no listener, and setListener runs it and sets
     * it back to null.
     */
    private Vector pending = null;

    public final synchronized void setListener(ProcListener listener) {
        this.listener = listener;
        Vector saved = this.pending;
        if (saved != null) {
            // Each replayed task reads the listener just set, so if setListener was given null the
            // queued events are dropped rather than queued again.
            for (Object runnable : saved) {
                ((Runnable) runnable).run();
            }
            this.pending = null;
        }
    }

    public final synchronized void dispatchXhrData(int serviceType, int mode) {
        ProcListener cb = listener;
        if (cb == null) {
            // The task calls sendXhrData, which reads the listener at replay time rather than the
            // null one seen now.
            Runnable task = () -> sendXhrData(serviceType, mode);
            if (pending == null) {
                pending = new Vector();
            }
            pending.add(task);
            return;
        }
        if (cb != null) {
            cb.onStatusChanged(serviceType, mode);
        }
    }

    public final synchronized void dispatchProcGone(int serviceType, boolean disconnected, int crashCount) {
        ProcListener cb = this.listener;
        if (cb == null) {
            Runnable task = () -> sendProcGone(serviceType, disconnected, crashCount);
            if (pending == null) {
                pending = new Vector();
            }
            pending.add(task);
            return;
        }
        if (cb != null) {
            cb.onStateChanged(serviceType, disconnected, crashCount);
        }
    }

    final void sendXhrData(int type, int mode) {
        ProcListener cb = this.listener;

        if (cb != null) cb.onStatusChanged(type, mode);
    }

    final void sendProcGone(int type, boolean disconnected, int crashCount) {
        ProcListener cb = this.listener;

        if (cb != null) cb.onStateChanged(type, disconnected, crashCount);

    }
}

/*
 * Runnable that forwards a message's attach state to the watchdog's monitor: arg2 equal to 1 sends
 * event 2, and any other value sends event 31.
 */
package com.uc.proc;

final class MsgDispatcher implements Runnable {
    private final ProcMsg msg;
    private final ChildProcess watchdog;

    MsgDispatcher(ProcMsg msg, ChildProcess watchdog) {
        this.msg = msg;
        this.watchdog = watchdog;
    }

    @Override
    public final void run() {
        ProcMsg msg = this.msg;
        ChildProcess watchdog = this.watchdog;
        // 2: ATTACHED_TO_AWCONTENTS, 31: DETACHED_FROM_AWCONTENTS
        watchdog.monitor.notifyEvent(msg.arg2 == 1? 2 : 31);
    }
}

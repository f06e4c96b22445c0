/*
 * Arms a delayed timeout message for one child process and cancels it as that process's lifecycle
 * events arrive. onEvent turns BIND into pending code 5 and SETUP_CONNECTION into code 42.
 * schedule arms that code only once the host is attached and ApplicationStatus.g() returns true;
 * otherwise setActive(true) or a later attach retries it. postHeartbeat hands a fired code to the
 * host's monitor only if sessionId has not moved since arming.
 */
package com.uc.proc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

import org.chromium.base.ApplicationStatus;

/**
 * Schedules a delayed heartbeat for a child process and cancels it on lifecycle events.
 */
@SuppressWarnings("WeakerAccess")
final class ProcWatchdog {
    private final String tag;
    private ChildProcess host;
    private HandlerThread handlerThread;
    private Handler handler;
    private int lastCode = -1;
    /**
     * Tags each armed message so that a heartbeat already on its way can be dropped. It rises on
     * CONNECTED_A, CONNECTED_B and PROC_LAUNCHED, and whenever a new handler is created.
     */
    private AtomicInteger sessionId = new AtomicInteger(0);

    private void schedule(int code) {
        lastCode = code;
        if(lastCode == -1) {
            return;
        }
        if(!host.wasLaunched) {
            UProcLog.info(tag, "Not attached to WebView yet, delayed start");
            return;
        }
        if(!ApplicationStatus.g()) {
            UProcLog.info(tag, "App invisible, delayed start");
            return;
        }

        int timeout = 5000;
        boolean newProcessCreated = host.wasLaunched;

        // 5: BIND_TIMEOUT
        if(code == 5) {
            if(!newProcessCreated && host.isBrowserProcess() && !host.isGpuProcess()
                    && ProcPredicates.isRenderOrCc(host.desiredMode)) {
                timeout = 60000;
            } else if(org.chromium.base.utils.d.a()) {
                timeout = 10000;
            }
        }

        synchronized (this) {
            if(handlerThread == null) {
                handlerThread = new HandlerThread(tag);
                handlerThread.start();
            }
            Message message;
            // A fresh handler, on first use or after stop(), starts a new session. Reusing the
            // handler keeps the session, and removeMessages(1) drops the pending timeout, so
            // rescheduling replaces it instead of queuing a second one.
            if(handler == null) {
                handler = new MainHandler(this, handlerThread.getLooper());
                message = handler.obtainMessage(1, code, sessionId.incrementAndGet());
            } else {
                handler.removeMessages(1);
                message = handler.obtainMessage(1, code, sessionId.get());
            }

            handler.sendMessageDelayed(message, timeout);
            UProcLog.infoFormat(tag, "start(%dms, %s, %d)", timeout, ProcEvent2.eventName(code), sessionId.get());
        }
    }

    /**
     * Drops pending messages and quits the thread but keeps lastCode, so setActive(true) can rearm
     * that code later on a new thread.
     */
    private void stop() {
        synchronized (this) {
            synchronized (this) {
                if(handlerThread != null) {
                    UProcLog.info(tag, "stop");
                    handler.removeCallbacksAndMessages(null);
                    handlerThread.quit();
                    handlerThread = null;
                    handler = null;
                }
            }
        }
    }

    /**
     * Posts a heartbeat to the process group's handler
     *
     * @param wd {@link ProcWatchdog}
     * @param event HB event
     * @param session session id
     **/
    static void postHeartbeat(ProcWatchdog wd, final int event, final int session) {
        UProcLog.infoFormat(wd.tag, "HB - A - %s", ProcEvent2.eventName(event));
        // The session check runs on the group handler, so a heartbeat armed with session 3 is
        // logged and ignored if CONNECTED_A has since raised the session to 4.
        wd.host.group.getHandler().post(() -> {
            int sid = wd.sessionId.get();
            if(sid != session) {
                UProcLog.infoFormat(wd.tag, "HB - B - %s is ignored because of session id(%d -> %d) changed",
                                    ProcEvent2.eventName(event), session, sid);
            } else {
                UProcLog.warnFormat(wd.tag, "HB - B - %s", ProcEvent2.eventName(event));
                wd.host.monitor.notifyEvent(event);
            }
        });
    }

    ProcWatchdog(ChildProcess host) {
        this.tag = host.formatName("Watchdog");
        this.host = host;
    }

    /**
     * Passing false stops the timer but keeps lastCode. Passing true re-runs schedule with
     * lastCode, which does nothing when lastCode is -1.
     */
    final void setActive(boolean active) {
        if(active) {
            schedule(lastCode);
        } else {
            stop();
        }
    }

    final synchronized void onEvent(int event) {
        // CONNECTED_A, CONNECTED_B
        if(event == 7 || event == 8) {
            sessionId.incrementAndGet();
        }
        switch (event) {
            case 2: { // ATTACHED_TO_AWCONTENTS
                host.wasLaunched = true;
                schedule(lastCode);
                break;
            }
            case 3: { // BIND -> BIND_TIMEOUT
                schedule(5);
                break;
            }
            case 6:   // BIND_FAILED
            case 7:   // CONNECTED_A
            case 20:  // UNBIND
            case 21:  // DIS_CONNECTED_A
            case 32:  // STOP
            case 35:  // PROCESS_GONE
            case 36:  // NORMAL_TERMINATION
            case 38: { // CRASH
                // Clearing lastCode keeps setActive(true) and a later attach from rearming a
                // timeout for a step that has already ended.
                stop();
                lastCode = -1;
                break;
            }
            case 39: { // PROC_LAUNCHED
                sessionId.incrementAndGet();
                stop();
                lastCode = -1;
                break;
            }
            case 31: { // DETACHED_FROM_AWCONTENTS
                host.wasLaunched = false;
                stop();
                break;
            }
            case 23: { // SETUP_CONNECTION -> CHANNEL_CONNECT_TIMEOUT
                schedule(42);
                break;
            }
            default: {
                break;
            }
        }
    }

}

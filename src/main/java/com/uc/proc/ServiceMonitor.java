/*
 * Receives child process messages and events, logs them, and passes them on to health tracking,
 * stats, the foreground watchdog and listeners. Native code calls onMessage, which looks up the
 * process settings by source id and turns each message id into a mode update, an event notice or
 * process-gone handling. Instance events go through logEvent, which runs handleEvent under the
 * class lock so the shared trackers see one event at a time. Status and process-gone notices pass
 * through one shared EventDispatcher that buffers them until a listener is set.
 */
package com.uc.proc;

import android.text.TextUtils;

import com.uc.webview.J.N;

import java.util.HashSet;
import java.util.Locale;

import org.chromium.base.ApplicationStatus;
import org.chromium.base.CrashSDK;
import org.chromium.base.annotations.CalledByNativeUnchecked;
import org.chromium.base.global_settings.GlobalSettingsImpl;

public class ServiceMonitor implements ServiceEventLogger {
    public static final int DEFAULT_STATE;
    /**
     * Every constructed monitor is added, and onMessage walks this set when the foreground state
     * changes.
     */
    private static final HashSet<ServiceMonitor> monitors;
    private static final EventDispatcher dispatcher;
    private static volatile ProcEventCallback listener;
    /**
     * Last application state seen in a type-0 message, shared by all monitors.
     */
    private static int lastState;
    private final String tag;
    private final ChildProcess config;
    private ProcCallback callback;
    private final ProcWatchdog foregroundTracker;
    private ProcessStats stateReporter;
    /**
     * Previous event type, shown beside the current one in each event log line.
     */
    int lastEvent = 0;

    static {
        DEFAULT_STATE = 0;
        monitors = new HashSet<>();
        lastState = DEFAULT_STATE;
        dispatcher = new EventDispatcher();
    }

    ServiceMonitor(ChildProcess settings) {
        this.tag = settings.formatName("Monitor");
        this.config = settings;
        this.foregroundTracker = new ProcWatchdog(settings);
        this.stateReporter = new ProcessStats(settings);
        monitors.add(this);
    }

    /**
     * The result is true only for a process-gone message where the process now meets the
     * short-life condition; every other message returns false.
     */
    @CalledByNativeUnchecked
    private static boolean onMessage(ProcMsg message) {
        ChildProcess proc = ServiceConfig.getSettings(message.srcId);
        if (message.msgId != 7) {
            message.describe();
        }
        switch (message.msgId) {
            case 0: { // state change
                int state = message.arg2;
                // Only a move across the foreground boundary matters. Going from 0 to 2 updates
                // lastState but reaches no watchdog. Going from 0 to 1 activates the watchdogs of
                // named processes, and only while ProcRole.isUnset() is true.
                if (state == lastState) break;
                boolean wasForeground = lastState == 1;
                boolean isForeground = state == 1;
                lastState = state;
                if (wasForeground == isForeground ||
                        !ProcRole.isUnset()) break;
                for (ServiceMonitor monitor : monitors) {
                    if (!monitor.config.hasProcessName()) continue;
                    monitor.foregroundTracker.setActive(isForeground);
                }
                break;
            }
            case 1:
                // Type 1 is posted to the process group's handler and handled there by
                // MsgDispatcher.
                proc.group.getHandler().post(new MsgDispatcher(message, proc));
                break;
            case 3:
            case 4: {
                // For a GPU process whose desired mode is 0, a reported mode 1 is recorded as 0.
                // The result is stored, logged as event 34 and dispatched as a status change.
                int value = message.arg2;
                if (proc.isGpuProcess() &&
                        value == 1 && proc.desiredMode == 0) {
                    value = 0;
                }

                proc.setRealMode(value);
                proc.monitor.notifyEvent(34);
                dispatcher.dispatchXhrData(proc.type, value);
                break;
            }
            case 5:
                if (proc.isBrowserProcess() && proc.index == 0) {
                    GlobalSettingsImpl.set(217, Long.toString(System.currentTimeMillis()));
                }

                // In preload mode, event 39 clears lsCount in the health tracker.
                proc.monitor.notifyEvent(39);
                break;
            case 6:
                proc.setRealMode(-1);
                proc.monitor.notifyEvent(36);
                break;
            case 7: { // process gone
                // arg2 of 1 means crashed, arg3 carries the crash count, and bids carries the
                // stack text passed to the stats reporter.
                boolean crashed = message.arg2 == 1;
                int crashCount = message.arg3;
                String stack = message.bids;

                boolean inForeground = ApplicationStatus.g();
                UProcLog.warnFormat(proc.logTag, "onProcGone - crashed: %b, crashCount: %d, app foreground: %b",
                        crashed, crashCount, inForeground);
                proc.setRealMode(-1);
                // The foreground flag chooses the counter to raise, bindCount in the foreground
                // and zygoteFlag otherwise; both are then reported under fcc and bcc.
                if (inForeground) {
                    ++proc.bindCount;
                } else {
                    ++proc.zygoteFlag;
                }
                String[] envParams = new String[] {
                        "fcc", String.valueOf(proc.bindCount),
                        "bcc", String.valueOf(proc.zygoteFlag),
                };
                // Walks the array as key/value pairs; each property name joins the type name and
                // the key, ending for example in _mode_fcc.
                for (int i = 0; i < envParams.length; i += 2) {
                    String key = envParams[i];
                    String value = envParams[i + 1];
                    String prop = String.format(Locale.getDefault(), "wk_u4_core_%s_mode_%s",
                            ProcTypeNames.nameOf(proc.type), key);
                    CrashSDK.a(prop, value);
                }
                // For a named process, onProcessGone logs event 35 first, so the short-life check
                // below already counts this death.
                proc.monitor.onProcessGone(inForeground, crashed, stack);
                dispatcher.dispatchProcGone(proc.type, crashed, crashCount);
                UProcLog.infoFormat(proc.logTag, "onProcGone, shortLifeCount: %d, meetShortLifeCondition: %b, %s",
                        proc.connector.getShortLifeCount(), proc.connector.isMeetShortLifeCondition(), proc);

                return proc.connector.isMeetShortLifeCondition();
            }
            case 8:
                // Type 8 carries any event number in arg2 and routes it like any other event.
                proc.monitor.notifyEvent(message.arg2);
                break;
            case 10:
                proc.preConnected = true;
                proc.setErrorCode2(message.arg2);
                break;
            case 11:
                proc.monitor.notifyEvent(53);
                break;
            case 12:
                proc.monitor.callback.onDone();
                break;
            case 14:
                org.chromium.base.q.a(false);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Formats the template with params through ServiceUtils and passes any Throwable taken from
     * params as the error.
     */
    public final void log(int type, String tag, String template, Object... params) {
        logEvent(type, tag, ServiceUtils.formatMessage(template, params), ServiceUtils.extractThrowable(params));
    }

    /**
     * Runs under the ServiceMonitor class lock, which logEvent takes. It logs the event, updates
     * the inited flag, then feeds the health tracker, stats and watchdog in that order.
     */
    private void handleEvent(int type, String tag, String message, Throwable throwable) {
        int lastEvent = this.lastEvent;
        this.lastEvent = type;
        // With no error and a message, the remark is the message on its own indented line.
        // Otherwise event 3 gets ' - retry 0' and any other event gets an empty remark.
        String remark = "";
        if (throwable == null && message != null) {
            remark = "\n  " + message;
        } else if (type == 3) {
            remark = " - retry 0";
        }
        // Events with an error are logged at ERROR level and all others at INFO.
        UProcLog.logFormatted(throwable == null ? android.util.Log.INFO : android.util.Log.ERROR,
                tag + ".event", new Object[] {ProcEvent2.eventName(type), ProcEvent2.eventName(lastEvent), remark, throwable});

        switch (type) {
            case 3:
                if (this.config.isBrowserProcess() && this.config.index == 0) {
                    GlobalSettingsImpl.set(216, Long.toString(System.currentTimeMillis()));
                }
                break;
            case 54:
                // Events 54 and 55 set and clear wasInited, which decides below whether forwarding
                // goes to N.MvUmNeSC or to the callback.
                this.config.wasInited = true;
                break;
            case 55:
                this.config.wasInited = false;
                break;
            default:
                break;
        }

        this.config.connector.recordEvent(type);
        this.stateReporter.onEvent(type);
        this.foregroundTracker.onEvent(type);

        boolean notifyProcess;
        // Only the listed types are forwarded, each offset by 100; event 5 goes out as 105.
        switch (type) {
            case 5:
            case 6:
            case 10:
            case 12:
            case 13:
            case 18:
            case 19:
            case 26:
            case 27:
            case 40:
            case 41:
            case 42:
            case 43:
                notifyProcess = true;
                break;
            default:
                notifyProcess = false;
                break;
        }
        if (notifyProcess) { // 发送事件给底层
            int event = type + 100;
            ChildProcess proc = this.config;
            if (proc.wasInited) {
                int processId = proc.processId;
                try {
                    N.MvUmNeSC(processId, event);
                } catch (UnsatisfiedLinkError e) {
                    N.MvUmNeSC(processId, event);
                }
            } else {
                // When the process is not inited, the callback's onDone runs instead.
                callback.onDone();
            }
        }
    }

    public final void notifyEvent(int event) {
        logEvent(event, null, null, null);
    }

    public final void reportError(String errorMsg, Throwable error) {
        // errorMsg is passed as the log tag, not the message, so an empty one falls back to the
        // monitor tag.
        logEvent(15, errorMsg, null, error);
    }

    public final void logEvent(int event, String tag, String message, Throwable error) {
        // Unnamed processes only update stats; named ones go through handleEvent under the class
        // lock.
        if (TextUtils.isEmpty(tag)) tag = this.tag;

        if (this.config.hasProcessName()) {
            if (TextUtils.isEmpty(message) && error != null) message = "";

            synchronized (ServiceMonitor.class) {
                handleEvent(event, tag, message, error);
            }
        } else {
            this.stateReporter.onEvent(event);
        }
    }

    final void onProcessGone(boolean foreground, boolean hasCrashed, String stack) {
        // Logs event 35, which drives the short-life count, then passes the foreground flag, crash
        // flag and stack to the stats reporter.
        notifyEvent(35);
        this.stateReporter.updateBindState(foreground, hasCrashed, stack);
    }

    public final void setCallback(ProcCallback callback) {
        this.callback = callback;
    }

    public static void setDispatcherListener(ProcListener listener) {
        // The shared dispatcher replays any status or process-gone events queued before a listener
        // existed.
        dispatcher.setListener(listener);
    }

    public static void setListener(ProcEventCallback cb) {
        // This listener has no buffering, so XHR and crash callbacks that arrive while it is null
        // are dropped.
        listener = cb;
    }

    @CalledByNativeUnchecked
    private static void onXHRDataReceived(int startTime, int size) {
        if (listener != null) {
            listener.onXhrDataReceived(startTime, size);
        }
    }

    @CalledByNativeUnchecked
    private static void onProcessLibCrashed(String stack) {
        if (listener != null) {
            listener.onProcessLibCrashed(stack);
        }
    }
}

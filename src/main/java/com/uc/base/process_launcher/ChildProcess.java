package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.uc.proc.ProcException;
import com.uc.proc.ServiceMonitor;
import com.uc.proc.UProcLog;

import java.util.ArrayList;

/**
 * The browser side of one child process service: binds it, hands it its setup bundle and a
 * callback binder, waits for its pid and ready signal, and reports its end. Every step is reported
 * to the process monitor (event numbers of ProcEvent2) and runs on the process handler's thread.
 */
public final class ChildProcess {
    final com.uc.proc.ChildProcess info;
    final ServiceMonitor monitor;
    final String tag;
    final Handler handler;
    final Object lock = new Object();
    private final Context context;
    private final ComponentName componentName;
    private final Bundle args;

    BaseServiceConnection connection;
    boolean disconnected;
    private ChildProcessCallback callback;
    private IChildProcessService service;
    private boolean bindCompleted;
    private boolean ready;
    private int pid;

    ChildProcess(Context context, ComponentName componentName, Bundle args, com.uc.proc.ChildProcess info) {
        this.context = context;
        this.componentName = componentName;
        this.args = args;
        this.info = info;
        this.monitor = info.monitor;
        this.tag = info.formatName("Conn");
        this.handler = info.getHandler();
        // The monitor can report back through this adapter from construction on, before start is
        // called.
        monitor.setCallback(new ProcessCallbackAdapter(this, 0));
    }

    public final com.uc.proc.ChildProcess getInfo() {
        return info;
    }

    public final int getPid() {
        return pid;
    }

    public final boolean isReady() {
        return ready;
    }

    /**
     * Reports event 0, then binds with the setup args as intent extras. A failed bind reports
     * event 6 and leaves connection set, so stop still unbinds it.
     */
    final void start(ChildProcessCallback callback) {
        this.callback = callback;
        monitor.notifyEvent(0);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        info.fillIntent(intent);
        if (args != null) {
            intent.putExtras(args);
        }
        connection = ConnectionFactory.createConnection(handler, context, intent, new ConnectionHostImpl(this), info);
        if (!connection.bind()) {
            monitor.notifyEvent(6);
        }
    }

    final void handleServiceConnected(IBinder binder) {
        // A connect callback is ignored after stop (connection is null) and once a service is
        // already held.
        if (connection == null || service != null) {
            return;
        }
        monitor.notifyEvent(8);
        service = ChildProcessServiceStub.asInterface(binder);
        monitor.notifyEvent(23);
        Bundle bundle;
        try {
            // If the bundle cannot be prepared, event 26 is logged and the child is never
            // initialized. Because service is already set, a later connect callback is also
            // ignored.
            bundle = info.prepareBundle(connection.getExtras());
        } catch (ProcException e) {
            monitor.logEvent(26, tag, e.getMessage(), null);
            return;
        }
        try {
            // The child answers through ParentProcessCallback with its pid and bind completion.
            // The binder list is sent empty.
            service.initialize(bundle, new ParentProcessCallback(this), new ArrayList<IBinder>());
            monitor.notifyEvent(24);
        } catch (RemoteException e) {
            monitor.logEvent(27, tag, "initialize", e);
        }
    }

    final void handleServiceDisconnected() {
        // Runs at most once: the flag stays set, so a repeated disconnect neither stops nor
        // notifies again.
        if (disconnected) {
            return;
        }
        disconnected = true;
        monitor.notifyEvent(22);
        // The process is unbound before the callback runs, so the callback sees it already
        // stopped.
        stop();
        if (callback != null) {
            callback.onChildProcessDied(this);
        }
    }

    final void handleBindCompleted() {
        // Ready only after the child has reported bind completion, and only while still connected.
        if (connection == null || !bindCompleted) {
            return;
        }
        ready = true;
        monitor.notifyEvent(34);
    }

    final void stop() {
        // Unbinds once. Later calls only clear service.
        if (connection != null) {
            monitor.notifyEvent(32);
            connection.unbind();
            connection = null;
        }
        // With service null, a later notifyDone reports a launch failure instead of a death.
        service = null;
    }

    /** The child reported that its service finished binding; called under lock. */
    static void access$3400(ChildProcess process) {
        process.bindCompleted = true;
    }

    static void onSetupConnectionComplete(ChildProcess process, int pid) {
        process.pid = pid;
        process.monitor.notifyEvent(17);
    }

    /** The monitor gave up on this process before it was inited: drop it and report. */
    static void notifyDone(ChildProcess process) {
        // Posted so it runs on the handler thread with the other steps. The callback is cleared
        // before use, so this path reports at most once. A process that held its service is
        // reported dead; otherwise its launch failed.
        process.handler.post(() -> {
            boolean wasConnected = process.service != null;
            process.stop();
            ChildProcessCallback cb = process.callback;
            process.callback = null;
            if (cb == null) {
                return;
            }
            if (wasConnected) {
                cb.onChildProcessDied(process);
            } else {
                UProcLog.warn(process.tag, "launch failed");
                cb.onLaunchFailed();
            }
        });
    }
}

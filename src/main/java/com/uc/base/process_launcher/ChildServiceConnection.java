/*
 * Binds the child service through ServiceBinder, with callbacks delivered via the given handler
 * and executor. bind stores its result in connected. unbind calls unbindService only while that
 * flag is set and then clears it, so a second unbind does nothing.
 */
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.uc.proc.ServiceMonitor;
import com.uc.proc.UProcLog;

import java.util.concurrent.Executor;

import org.chromium.base.TraceEvent;

/**
 * ServiceConnection implementation that binds to the child service.
 */
final class ChildServiceConnection extends BaseServiceConnection {
	private final Context context;

    // Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT
    private final int bindFlags;

    private final ServiceMonitor monitor;
    private final String logTag;

    private final Executor executor;
    private final Handler handler;
    
    ChildServiceConnection(Context context, 
    		Intent intent, Handler handler, Executor executor,
    		ConnectionHost connection, com.uc.proc.ChildProcess process) {
    	super(intent, connection);
    	
    	this.logTag = process.formatName("DSC");
		this.context = context;

        // Auto-create starts the service if it is not running; important lets the service take on
        // the client's foreground importance.
        bindFlags = Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT;
    	this.handler = handler;
    	this.executor = executor;
    	this.monitor = process.monitor;
    }
    
    @Override
    public final boolean bind() {
        try {
            TraceEvent.begin(
                    "ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
            monitor.notifyEvent(3);
            // connected mirrors ServiceBinder's result, so after a failed bind, unbind does
            // nothing.
            connected = ServiceBinder.bind(context, intent,
									    this,
									    bindFlags,
									    handler, executor);
        } finally {
            TraceEvent.end("ChildProcessConnection.ChildServiceConnectionImpl.bind", null);
        }
        return connected;
    }
     
    @Override
    public final void unbind() {
        if (connected) {
            monitor.logEvent(20,
                    logTag, "unbindService", null);
            try {
                // Any throwable from unbindService is logged and swallowed, so connected is still
                // cleared after it.
                context.unbindService(this);
            } catch (Throwable e) {
                UProcLog.errorWithThrowable(logTag, "unbindService exception", e);
            }
            connected = false;
        }
    }
}

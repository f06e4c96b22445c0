/*
 * Passes Android service-binding callbacks to the ChildProcess reached through the host. Connect
 * and disconnect handling always runs on that process's handler thread. Subclasses supply bind and
 * unbind and keep the connected flag. The shared intent carries the extras the child receives.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import org.chromium.base.TraceEvent;

/**
 * ServiceConnection that forwards its callbacks to the ChildProcess
 * behind its ConnectionHost.
 */
abstract class BaseServiceConnection implements ServiceConnection {
    /**
     * Subclasses set this when a bind succeeds and clear it on unbind.
     */
    protected boolean connected;
    protected final Intent intent;
    protected final ConnectionHost host;

    protected BaseServiceConnection(Intent connectionIntent, ConnectionHost connection) {
        this.intent = connectionIntent;
        this.host = connection;
    }
    
    final Bundle getExtras() {
        return intent.getExtras();
    }

    abstract boolean bind();
    
	abstract void unbind();
	
    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder service) {
    	// The host must be a ConnectionHostImpl, or this cast throws ClassCastException.
    	ConnectionHostImpl connection = (ConnectionHostImpl) host;
    	ChildProcess s = connection.process;
    	
        try {
            TraceEvent.begin("ChildProcessConnection.onServiceConnectedA", null);
            
            s.info.monitor.logEvent(7, s.tag,
            		"onServiceConnected", null);
                // Already on the process handler's looper, the binder is handled inline; otherwise
                // ConnectTask carries it to that thread.
                if (s.handler.getLooper() == Looper.myLooper()) {
                	s.handleServiceConnected(service);
                } else {
                    // Post the task when not called on the process handler's thread.
                	s.handler.post(new ConnectTask(connection, service));
                }
            
    	} finally {
            // The trace section is closed even if logging or handling throws.
            TraceEvent.end("ChildProcessConnection.onServiceConnectedA", null);
    	}
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    	ConnectionHostImpl connection = (ConnectionHostImpl)host;
    	ChildProcess s = connection.process;
    	
        s.info.monitor.logEvent(21, s.tag,
        		"onServiceDisconnected", null);

        // Same thread rule as onServiceConnected, with DisconnectTask doing the posted work.
        if (s.handler.getLooper() == Looper.myLooper()) {
        	s.handleServiceDisconnected();
        } else {
                // Post the task when not called on the process handler's thread.
        	s.handler.post(new DisconnectTask(connection));      
        }
    }
}

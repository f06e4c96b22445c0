/*
 * Picks the connection for a child process. The first process of a group that pre-connects gets a
 * prebound connection when one can be created; otherwise it gets a ChildServiceConnection.
 */
package com.uc.base.process_launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Executor;

abstract class ConnectionFactory {
    /**
     * Created on first use under API 24 or higher, then reused by all later connections.
     */
    private static Handler sharedHandler;
    static BaseServiceConnection createConnection(Handler handler, 
    		Context context, Intent intent, ConnectionHost connection, com.uc.proc.ChildProcess process) {
    	Handler binderHandler = handler;
    	BaseServiceConnection baseServiceConnection;
    	if (process.shouldPreConnect() && (process.index == 0)) {
            // A null from tryCreate falls through to a normal bound connection.
            baseServiceConnection = PreboundConnection.tryCreate(intent, connection, process);
            if (baseServiceConnection != null) {
            	return baseServiceConnection;
            }
    	}

        // From API 24 on, binder callbacks run on a dedicated shared thread
        if (Build.VERSION.SDK_INT >= 24) {
            if (sharedHandler == null) {
            	HandlerThread handlerThread = new HandlerThread("u4proc.binder");
            	handlerThread.start();
                sharedHandler = new Handler(handlerThread.getLooper());
            }
            binderHandler = sharedHandler;
        }
        // Posts to the caller's handler, not binderHandler, even when the shared thread is used.
        Executor executor = task -> handler.post(task);
        
        // Below API 24, binder callbacks use the caller's handler directly.
        return new ChildServiceConnection(context, intent, binderHandler, executor, connection, process);
    }

}

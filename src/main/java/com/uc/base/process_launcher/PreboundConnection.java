package com.uc.base.process_launcher;

import android.content.Intent;

import com.uc.proc.PreStartupBridge;

/**
 * Connection to a child service that the PreStartup module bound ahead of time; only used while
 * PreStartup holds a valid connection for the process.
 */
final class PreboundConnection extends BaseServiceConnection {
    private final com.uc.proc.ChildProcess process;

    private PreboundConnection(Intent intent, ConnectionHost connection, com.uc.proc.ChildProcess process) {
        super(intent, connection);
        this.process = process;
    }

    static BaseServiceConnection tryCreate(Intent intent, ConnectionHost connection, com.uc.proc.ChildProcess process) {
        // Null means PreStartup holds no valid connection for this process.
        if (!PreStartupBridge.isConnectionValid(process)) {
            return null;
        }
        return new PreboundConnection(intent, connection, process);
    }

    @Override
    final boolean bind() {
        // A negative result from PreStartupBridge counts as failure; zero or more means connected.
        connected = PreStartupBridge.bindService(process, this) >= 0;
        return connected;
    }

    @Override
    final void unbind() {
        // Releases only a binding that bind made, so unbind after a failed bind, or a second
        // unbind, does nothing.
        if (connected) {
            PreStartupBridge.unbindService(process);
            connected = false;
        }
    }
}

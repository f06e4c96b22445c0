package com.uc.base.process_launcher;

import android.os.IBinder;

/**
 * Runs handleServiceConnected on the process handler's thread when the callback arrived on
 * another thread.
 */
final class ConnectTask implements Runnable {
    private final ConnectionHostImpl connection;
    private final IBinder service;

    ConnectTask(ConnectionHostImpl connection, IBinder service) {
        this.connection = connection;
        this.service = service;
    }

    @Override
    public final void run() {
        // Runs on the process handler. handleServiceConnected ignores it if the process was
        // stopped or connected in the meantime.
        connection.process.handleServiceConnected(service);
    }
}

/*
 * Posted to the process handler so handleServiceDisconnected runs on that thread.
 */
package com.uc.base.process_launcher;

final class DisconnectTask implements Runnable {
    private final ConnectionHostImpl connection;

    DisconnectTask(ConnectionHostImpl connection) {
        this.connection = connection;
    }
    
    @Override
    public final void run() {
        this.connection.process.handleServiceDisconnected();
    }
}

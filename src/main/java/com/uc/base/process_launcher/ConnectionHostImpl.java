/*
 * Gives connection callbacks and tasks access to their owning ChildProcess.
 */
package com.uc.base.process_launcher;

final class ConnectionHostImpl implements ConnectionHost {
    final ChildProcess process;
        
    ConnectionHostImpl(ChildProcess process) {
        this.process = process;
    }
}

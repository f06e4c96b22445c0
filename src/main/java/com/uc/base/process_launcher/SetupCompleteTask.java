/*
 * Finishes setup on the process handler once the child reports its pid. If the process has since
 * disconnected or lost its connection, it only logs a warning.
 */
package com.uc.base.process_launcher;

import com.uc.proc.UProcLog;

final class SetupCompleteTask implements Runnable {
    private final ParentProcessCallback stub;
    private final String message;
    private final int pid;

    @Override
    public final void run() {
        ParentProcessCallback stub = this.stub;
        String message = this.message;
        int pid = this.pid;
        
        // Disconnection is checked first, so a disconnected process logs that reason even when its
        // connection is also null.
        if (stub.process.disconnected) {
            UProcLog.warn(stub.process.tag, 
            		"service disconnected, ignore SETUP_CONNECTION_COMPLETE_B");
            
        } else if (stub.process.connection == null) {
            UProcLog.warn(stub.process.tag, 
            		"handle exception or stopped state, ignore SETUP_CONNECTION_COMPLETE_B");
        
        } else {
            stub.process.monitor.logEvent(48, stub.process.tag,
            		message, null);
            // The log events before and after bracket the setup call with the same message.
            ChildProcess.onSetupConnectionComplete(stub.process, pid);
            
            stub.process.monitor.logEvent(49, stub.process.tag,
            		message, null);
        }
    }
    
	SetupCompleteTask(ParentProcessCallback stub, String message, int pid) {
		this.stub = stub;
		this.message = message;
		this.pid = pid;
	}
}

/*
 * Receives binder callbacks from the child and posts tasks, so ChildProcess handles each result on
 * its handler thread.
 */
package com.uc.base.process_launcher;

/**
 * Receives callbacks from the child process over binder.
 */
final class ParentProcessCallback extends ParentProcessStub {
	final ChildProcess process;
    
	@Override
    public final void onPidReceived(int pid) {
		String message = StringUtils.concat("child process pid ", pid);
    	process.monitor.logEvent(25, process.tag,
    			message, null);

        // The pid and log message go along so SetupCompleteTask can log them again.
        process.handler.post(new SetupCompleteTask(this, message, pid));
    }

	ParentProcessCallback(ChildProcess process) {
		this.process = process;
	}

	@Override
	public final void onBindCompleted() {
		 // Service 已经 bind完毕
    	
		synchronized (process.lock) {  
        	ChildProcess.access$3400(process);
        }
        
        process.handler.post(new ReadyTask(this));
	}
}

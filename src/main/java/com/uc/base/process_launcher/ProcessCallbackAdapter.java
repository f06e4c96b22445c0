/*
 * Forwards onDone to ChildProcess.notifyDone for the held process.
 */
package com.uc.base.process_launcher;

final class ProcessCallbackAdapter implements com.uc.proc.ProcCallback {
    final ChildProcess process;
    
	private ProcessCallbackAdapter(ChildProcess process) {
		this.process = process;
	}

	ProcessCallbackAdapter(ChildProcess process, int ignored) {
		this(process);
	}

	@Override
	public final void onDone() {
		ChildProcess.notifyDone(process);
	}
}

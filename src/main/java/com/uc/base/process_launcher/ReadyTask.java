/*
 * Runs handleBindCompleted on the process handler thread after the child reports its bind
 * complete.
 */
package com.uc.base.process_launcher;

final class ReadyTask implements Runnable {
	private final ParentProcessCallback stub;
	
	@Override
	public final void run() {
		stub.process.handleBindCompleted();
	}
	
	ReadyTask(ParentProcessCallback stub) {
		this.stub = stub;
	}
}

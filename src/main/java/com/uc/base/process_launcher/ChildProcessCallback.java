package com.uc.base.process_launcher;

/**
 *
 * The endpoint that receives launch failure and termination notifications from ChildProcess 
 */

public interface ChildProcessCallback {
	void onLaunchFailed();
	/**
	 * ChildCallbackForwarder calls this before the dead process's slot is recycled.
	 */
	void onChildProcessDied(ChildProcess operate);
}

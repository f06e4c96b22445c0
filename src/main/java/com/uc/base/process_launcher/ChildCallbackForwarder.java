/*
 * Sits between a launched ChildProcess and the caller's callback, with every entry point asserting
 * the launcher thread. A launch failure passes straight through. A dead process is reported, then
 * returned to the allocator's free pool.
 */
package com.uc.base.process_launcher;

/**
 * Forwards process callbacks and hands dead processes back to the allocator.
 */
final class ChildCallbackForwarder implements ChildProcessCallback {
    private ChildProcessCallback callback;
    private ChildProcessAllocator launcher;

    ChildCallbackForwarder(String name, ChildProcessAllocator connection,
            						ChildProcessCallback dispatcher) { 
        this.launcher = connection;
        this.callback = dispatcher;
    }
    
    final void releaseChild(ChildProcess process) {
        assert launcher.isOnLauncherThread();
        launcher.recycleConnection(process);
    }
    
    @Override
    public final void onLaunchFailed() {
        assert launcher.isOnLauncherThread();
        callback.onLaunchFailed();
    }

    @Override
    public final void onChildProcessDied(ChildProcess process) {
        assert launcher.isOnLauncherThread();
        // The recycle is posted with a 1 ms delay, so the caller's onChildProcessDied runs first,
        // before the slot is free again and pending tasks run.
        launcher.launcherHandler.postDelayed(
                () -> {
                	releaseChild(process);
                },
                1L);
        callback.onChildProcessDied(process);
    }
}

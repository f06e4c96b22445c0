package com.uc.base.process_launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Hands out the child process slots of one process group; all of it runs on the group's launcher
 * thread.
 */
abstract class AllocatorBase {
    final com.uc.proc.ProcessGroup group;
    final Handler launcherHandler;

    AllocatorBase(com.uc.proc.ProcessGroup group) {
        this.group = group;
        // The handler is taken once, when the allocator is built, and all allocation runs on its
        // looper.
        this.launcherHandler = group.getHandler();
    }

    /**
     * True only on the thread of the group's handler.
     */
    final boolean isOnLauncherThread() {
        return launcherHandler.getLooper() == Looper.myLooper();
    }

    abstract ChildProcess allocate(Context appContext, Bundle args, ChildProcessCallback callback,
                                   com.uc.proc.ChildProcess connect);

    abstract void enqueue(Runnable task);
}

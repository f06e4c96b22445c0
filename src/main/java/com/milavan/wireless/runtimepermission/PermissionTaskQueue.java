/*
 * Keeps pending PermissionUtil.PermissionTask objects in a single shared instance and starts them
 * in FIFO order, at most one until reset is called. enqueue appends, runNext removes and executes
 * the head unless busy, and reset clears busy; all three synchronize on the instance.
 */
package com.milavan.wireless.runtimepermission;

import java.util.ArrayList;
import java.util.List;

public class PermissionTaskQueue {

    private static final PermissionTaskQueue instance = new PermissionTaskQueue();

    /**
     * Set by runNext just before a task executes and cleared only by reset.
     */
    private static volatile boolean busy = false;
    private List<PermissionUtil.PermissionTask> tasks = new ArrayList<>();

    private PermissionTaskQueue() {
    }

    public static PermissionTaskQueue getInstance() {
        return instance;
    }

    public synchronized void enqueue(PermissionUtil.PermissionTask task) {
        tasks.add(task);
    }

    public synchronized void runNext() {
        if (busy) {
            return;
        }
        if (tasks.size() > 0) {
            busy = true;
            PermissionUtil.PermissionTask task = tasks.remove(0);
            task.execute();
        }
    }

    public synchronized void reset() {
        busy = false;
    }
}

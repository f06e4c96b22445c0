/*
 * Hands out ChildProcess instances for a fixed process group, one per configured slot keyed by
 * processId. A slot starts in freeInfos and moves to activeConnections on allocate. It comes back
 * through recycleConnection when the forwarder reports a death, and each recycle drains the tasks
 * queued with enqueue. All bookkeeping is asserted to run on the launcher thread.
 */
package com.uc.base.process_launcher;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.uc.proc.UProcLog;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

final public class ChildProcessAllocator extends AllocatorBase {
	private final String name;

	/**
	 * Runnables deferred until a slot is recycled; enqueue fills it and recycleConnection drains
	 * it.
	 */
	private final ArrayDeque pendingTasks = new ArrayDeque();

	/**
	 * Maps processId to a live ChildProcess; asserts keep a key out of both this map and
	 * freeInfos.
	 */
	private SparseArray activeConnections;

	/**
	 * Maps processId to the slot description available for allocation; it starts with every
	 * process of the group.
	 */
	private SparseArray freeInfos;
	private ChildCallbackForwarder listener;
	
	private ChildProcessAllocator(com.uc.proc.ProcessGroup group) {
		super(group);
		name = group.getFsaName();
		initSlots();
	}
    
	@Override
	public final ChildProcess allocate(Context appContext,
										Bundle args,
										ChildProcessCallback callback,
										com.uc.proc.ChildProcess connect) {
		
		assert isOnLauncherThread();

		String message;
		ChildProcess process = null;
		ComponentName componentName;
		// Allocation succeeds only if the requested processId is still free. For example, asking
		// for id 3 twice without a recycle returns null the second time.
		if(freeInfos.get(connect.processId) != null) {
			freeInfos.remove(connect.processId);
			
			assert activeConnections.get(connect.processId) == null;
			
			message = connect.processName;
			componentName = new ComponentName(appContext.getPackageName(), message);
			
            process = new ChildProcess(appContext, componentName, args, connect);
            
            activeConnections.append(connect.processId, process);
		} 

        if (process == null) {
            return null;
        }
        
        // Replaced on every allocate; the lambda below uses the value captured when it is
        // posted.
        listener = new ChildCallbackForwarder(name, this, callback);
        // A pre-connected slot is not started. Instead a posted task reports it dead, which
        // recycles the slot after the caller already holds the returned process.
        if (connect.isPreConnected()) {
        	ChildProcess deadProcess = process;
        	ChildCallbackForwarder deadListener = listener;
        	launcherHandler.post(() -> {
        		UProcLog.warn(name,
        				"allocate: fallback states, call onChildProcessDied directly");
        		deadListener.onChildProcessDied(deadProcess);
        	});
        	return process;
        }

        process.start(listener);
        return process;
    }
	

	final void recycleConnection(ChildProcess process) {
		com.uc.proc.ChildProcess connect = process.getInfo();
        assert activeConnections.get(connect.processId) != null;

        activeConnections.remove(connect.processId);

        assert freeInfos.get(connect.processId) == null;

        freeInfos.append(connect.processId, connect);
        
        Iterator iterator;
        // The queue is copied and cleared before its tasks run, so a task that calls enqueue again
        // waits for the next recycle instead of running in this loop.
        if(!this.pendingTasks.isEmpty()) {
        	ArrayDeque tasks = new ArrayDeque(this.pendingTasks);
            this.pendingTasks.clear();
            iterator = tasks.iterator();
            while(iterator.hasNext()) {
            	((Runnable)iterator.next()).run();     
            }
        }
        pendingTasks.isEmpty();
    }
	
	@Override
	final void enqueue(Runnable task) {
		pendingTasks.isEmpty();
        pendingTasks.add(task);
	}
	
	/**
	 * Requires a non-empty group; both maps are sized to processCount and every configured process
	 * starts out free.
	 */
	private void initSlots() {
        assert group.processCount > 0;
        this.activeConnections = new SparseArray(group.processCount);
        freeInfos = new SparseArray(group.processCount);
        List<com.uc.proc.ChildProcess> infos = java.util.Arrays.asList(group.processes);
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
        	com.uc.proc.ChildProcess connection  = (com.uc.proc.ChildProcess)(iterator.next());
            freeInfos.append(connection.processId, connection);
        }
    }
	
	public static ChildProcessAllocator create(
			com.uc.proc.ProcessGroup group) {
		return new ChildProcessAllocator(group);
	}
    
	@Override
	public final String toString() {
		return com.uc.core.rename.androidx.appcompat.widget.o.a("[").append(name).append(": ").append(group)
				.append("]").toString();
	}
}

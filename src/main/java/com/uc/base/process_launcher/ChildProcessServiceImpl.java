package com.uc.base.process_launcher;

import android.os.Bundle;
import android.os.Process;
import android.os.RemoteException;

import java.util.List;

/**
 * The child side of IChildProcessService, returned by a child process service's onBind. On
 * initialize it keeps the setup bundle and tells the parent its pid and that binding is complete.
 */
public class ChildProcessServiceImpl extends ChildProcessServiceStub {
    /** The hosting service; allowKill says whether the parent may kill the process. */
    public static final class Owner {
        public final boolean allowKill;

        public Owner(boolean allowKill) {
            this.allowKill = allowKill;
        }
    }

    final Owner owner;
    /**
     * volatile, so isReady, which takes no lock, sees a value that initialize set on another
     * binder thread.
     */
    private volatile boolean initialized;
    private Bundle setupBundle;
    private Bundle lastBundle;
    private int flags;
    private int priority;

    public ChildProcessServiceImpl(Owner owner) {
        this.owner = owner;
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    @Override
    public void initialize(Bundle bundle, IParentProcess parent, List binders) throws RemoteException {
        // The bundle and the flag are set under the lock before the parent is told, so isReady is
        // already true when the parent hears of the bind.
        synchronized (this) {
            setupBundle = bundle;
            initialized = true;
        }
        // With a null parent the child still counts as initialized, but the parent never learns
        // its pid.
        if (parent != null) {
            parent.onPidReceived(Process.myPid());
            parent.onBindCompleted();
        }
    }

    @Override
    public synchronized void setFlags(int flags) {
        this.flags = flags;
    }

    @Override
    public synchronized void sendBundle(Bundle bundle) {
        lastBundle = bundle;
    }

    @Override
    public int setSurface(SurfaceWrapper surfaceWrapper) {
        // Returns 1 for a valid surface and 0 for none or a released one. The surface is not kept.
        return surfaceWrapper != null && surfaceWrapper.surface.isValid() ? 1 : 0;
    }

    @Override
    public synchronized void setPriority(int priority) {
        this.priority = priority;
    }

    public synchronized Bundle getSetupBundle() {
        return setupBundle;
    }
}

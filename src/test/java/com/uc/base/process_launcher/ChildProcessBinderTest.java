package com.uc.base.process_launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2.7: the browser sets up a child process service over its binder protocol. */
@RunWith(RobolectricTestRunner.class)
public class ChildProcessBinderTest {
    /** A binder with no local interface, so calls go through the proxy and parcels. */
    private static IBinder remote(final IBinder target) {
        // No interface is attached to this Binder, so asInterface cannot find a local object and
        // wraps it in the proxy. Every call then crosses a parcel.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    private static final class Parent extends ParentProcessStub {
        /**
         * A pid of -1 makes a missing onPidReceived call visible.
         */
        int pid = -1;
        boolean bound;

        @Override
        public void onPidReceived(int pid) {
            this.pid = pid;
        }

        @Override
        public void onBindCompleted() {
            bound = true;
        }
    }

    @Test
    public void initializeHandsBundleToChildAndChildReportsBack() throws Exception {
        ChildProcessServiceImpl child = new ChildProcessServiceImpl(new ChildProcessServiceImpl.Owner(false));
        // The proxy type is checked first, so the rest of the test runs through parcels and not
        // direct calls.
        IChildProcessService service = ChildProcessServiceStub.asInterface(remote(child));
        assertTrue(service instanceof IChildProcessServiceProxy);
        assertFalse(service.isReady());

        Bundle setup = new Bundle();
        setup.putInt("proc.id", 3);
        Parent parent = new Parent();
        // The parent stub goes over as a binder, and the child calls back through it.
        service.initialize(setup, parent, new ArrayList<IBinder>());

        assertTrue(service.isReady());
        assertEquals(3, child.getSetupBundle().getInt("proc.id"));
        // Robolectric runs child and test in one process, so the reported pid is the test's own.
        assertEquals(Process.myPid(), parent.pid);
        assertTrue(parent.bound);
    }

    @Test
    public void sameProcessBinderIsUsedDirectly() {
        ChildProcessServiceImpl child = new ChildProcessServiceImpl(new ChildProcessServiceImpl.Owner(false));
        // A binder from the same process is returned as is, and null maps to null.
        assertTrue(ChildProcessServiceStub.asInterface(child) == child);
        assertTrue(ChildProcessServiceStub.asInterface(null) == null);
    }
}

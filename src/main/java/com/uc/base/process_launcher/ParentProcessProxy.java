package com.uc.base.process_launcher;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Child side of IParentProcess: one-way calls into the parent's ParentProcessStub.
 */
final class ParentProcessProxy implements IParentProcess {
    private final IBinder remote;

    ParentProcessProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onPidReceived(int pid) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(ParentProcessStub.DESCRIPTOR);
            data.writeInt(pid);
            // One-way, so there is no reply parcel. The code and the field order must match
            // ParentProcessStub's decoding.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when transact throws.
            data.recycle();
        }
    }

    @Override
    public void onBindCompleted() throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(ParentProcessStub.DESCRIPTOR);
            // FIRST_CALL_TRANSACTION + 1 is onBindCompleted in ParentProcessStub. Nothing follows
            // the token.
            remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, null, IBinder.FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}

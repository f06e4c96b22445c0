package com.uc.base.process_launcher;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Parent side of IParentProcess: decodes the child's calls (see ParentProcessProxy).
 */
public abstract class ParentProcessStub extends Binder implements IParentProcess {
    /**
     * Must equal the token that ParentProcessProxy writes, or enforceInterface rejects every call.
     */
    static final String DESCRIPTOR = "com.uc.base.process_launcher.IParentProcess";

    public ParentProcessStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(DESCRIPTOR);
            return true;
        }
        if (code == FIRST_CALL_TRANSACTION) {
            // The token is checked before the pid is read, in the order the proxy wrote them.
            data.enforceInterface(DESCRIPTOR);
            onPidReceived(data.readInt());
            return true;
        }
        if (code == FIRST_CALL_TRANSACTION + 1) {
            data.enforceInterface(DESCRIPTOR);
            onBindCompleted();
            return true;
        }
        // Other codes go to Binder, which answers its own system codes and returns false for the
        // rest.
        return super.onTransact(code, data, reply, flags);
    }
}

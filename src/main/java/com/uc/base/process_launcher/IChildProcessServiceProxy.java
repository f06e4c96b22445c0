/*
 * Client side of the child service interface. Each method writes the interface token and its
 * arguments in the order ChildProcessServiceStub reads them, then transacts with a fixed code.
 * isReady, setSurface and setPriority wait for a reply and read its exception header before any
 * value. initialize, setFlags and sendBundle are oneway and pass no reply parcel. finally blocks
 * recycle the parcels on every path.
 */
package com.uc.base.process_launcher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

final class IChildProcessServiceProxy implements IChildProcessService {
	
	private IBinder remote;

	IChildProcessServiceProxy(IBinder remote) {
		this.remote = remote;
	}
	
	@Override
	public final boolean isReady() throws RemoteException {
		Parcel parcel = Parcel.obtain();
        Parcel replay = Parcel.obtain();
        try {
        	parcel.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");

        	IBinder remote = this.remote;
        	// Code 0 is isReady; a RemoteException from transact reaches the caller after both
        	// parcels are recycled.
        	if(!remote.transact(Binder.FIRST_CALL_TRANSACTION + 0, parcel, replay, 0)) {
        		int version = ChildProcessServiceStub.VERSION;
        	}

        	// readException rethrows an exception the service wrote; otherwise the next int is the
        	// answer, nonzero meaning ready.
        	replay.readException();
        	return replay.readInt() != 0;
        } finally {
        	replay.recycle();
        	parcel.recycle();
        }
	}

	@Override
	public final void initialize(Bundle bundle, 
			IParentProcess stub, List binders) throws RemoteException {
		Parcel parcel = Parcel.obtain();

		try {
            parcel.writeInterfaceToken(
                "com.uc.base.process_launcher.IChildProcessService");
            // The 1 or 0 marker lets the stub rebuild a null bundle.
            if (bundle != null) {
            	parcel.writeInt(1);
                bundle.writeToParcel(parcel, 0);
            } else {
            	parcel.writeInt(0);
            }
            // This cast means stub must be a ParentProcessStub or null; any other IParentProcess
            // throws ClassCastException.
            parcel.writeStrongBinder((ParentProcessStub)stub);
            parcel.writeBinderList(binders);

            // FLAG_ONEWAY returns without waiting for the child, so no reply parcel is passed.
            if (!remote.transact(Binder.FIRST_CALL_TRANSACTION + 1, parcel, null, IBinder.FLAG_ONEWAY)) {
                int version = ChildProcessServiceStub.VERSION;
            }
        } finally {
        	parcel.recycle();
        }
		
	}

	@Override
	public final IBinder asBinder() {
        return remote;
    }
	
	@Override
	public final void setFlags(int flags) throws RemoteException {
		Parcel parcel = Parcel.obtain();
        
        try {
        	parcel.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");       	
        	parcel.writeInt(flags);

        	if (!remote.transact(Binder.FIRST_CALL_TRANSACTION + 3, parcel, null, IBinder.FLAG_ONEWAY)) {
                int version = ChildProcessServiceStub.VERSION;
            }
        } finally {
            parcel.recycle();
        }        
	}

	@Override
	public final void sendBundle(Bundle bundle) throws RemoteException {
		Parcel parcel = Parcel.obtain();
		
		try {
			parcel.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            // Unlike initialize, the bundle is always marked present, so bundle must not be null
            // here.
            parcel.writeInt(1);
            bundle.writeToParcel(parcel, 0);
            if (!remote.transact(Binder.FIRST_CALL_TRANSACTION + 5, parcel, null, IBinder.FLAG_ONEWAY)) {
            	int version = ChildProcessServiceStub.VERSION;
            }
        } finally {
            parcel.recycle();
        }
	}

	@Override
	public final int setSurface(SurfaceWrapper surfaceWrapper) throws RemoteException {
		Parcel parcel = Parcel.obtain();
        Parcel replay = Parcel.obtain();
		try {
            parcel.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            parcel.writeInt(1);
            // surfaceWrapper must not be null for the same reason; the reply int is the service's
            // setSurface result.
            surfaceWrapper.writeToParcel(parcel, 0);
            if (!this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 6, parcel, replay, 0)) {
                int version = ChildProcessServiceStub.VERSION;
            }
            replay.readException();
            return replay.readInt();
            
        } finally {
            replay.recycle();
            parcel.recycle();
        }
	}
	
	@Override
	public final void setPriority(int priority) throws RemoteException {
		Parcel parcel = Parcel.obtain();
        Parcel replay = Parcel.obtain();

        try {
            parcel.writeInterfaceToken("com.uc.base.process_launcher.IChildProcessService");
            // This call waits for the service even though it returns nothing, so the caller sees
            // the service's exceptions through readException.
            parcel.writeInt(priority);
            if (!this.remote.transact(Binder.FIRST_CALL_TRANSACTION + 7, parcel, replay, 0)) {
                int version = ChildProcessServiceStub.VERSION;
            }
            replay.readException();
        } finally {
            replay.recycle();
            parcel.recycle();
        }
		
	}
}

/*
 * Server side of the child service's binder interface. onTransact checks the interface token for
 * each transaction code and unmarshals arguments in the order the proxy writes them. It then calls
 * the matching method on ChildProcessServiceImpl. asInterface returns an object from this process
 * directly and wraps a remote binder in IChildProcessServiceProxy. Codes that reply write the
 * no-exception header first, which the proxy's readException consumes.
 */
package com.uc.base.process_launcher;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public abstract class ChildProcessServiceStub extends Binder
											implements IChildProcessService {
	
	public static final int VERSION = 0;
	
	/**
	 * Null in gives null out; a local object registered under the descriptor is used directly,
	 * with no parcel round trip.
	 */
	public static IChildProcessService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		} else {
			IInterface iface = binder.queryLocalInterface("com.uc.base.process_launcher.IChildProcessService");
			return ((iface == null) || !(iface instanceof IChildProcessService)) ? 
					new IChildProcessServiceProxy(binder) : (IChildProcessService)iface;			
		}
	}
	
    @Override
    public final boolean onTransact(int code, 
    		Parcel data, Parcel replay, int flags) throws RemoteException {
		// IBinder.INTERFACE_TRANSACTION is answered with the descriptor string.
		if (code != IBinder.INTERFACE_TRANSACTION) {
			// the isReady call
			if (code == Binder.FIRST_CALL_TRANSACTION + 0) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				boolean ready = ((ChildProcessServiceImpl) this).isReady();
				replay.writeNoException();
				replay.writeInt(ready ? 1 : 0);
				return true;
			}
						
			// initialize
			if (code == Binder.FIRST_CALL_TRANSACTION + 1) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				// A leading int tells whether a Bundle follows: nonzero means present, zero means
				// null.
				Bundle bundle = data.readInt() != 0 ? 
						Bundle.CREATOR.createFromParcel(data) : null;

				IParentProcess stub = null;
				IBinder binder = data.readStrongBinder();
				if (binder != null) {
					// The parent binder is wrapped in ParentProcessProxy unless its object lives
					// in this process.
					IInterface iface = binder.queryLocalInterface(ParentProcessStub.DESCRIPTOR);
					stub = (IParentProcess) ((iface != null) && (iface instanceof IParentProcess) ? 
							iface : new ParentProcessProxy(binder));
				}

				// The binder list follows the parent handle; the proxy sends initialize oneway, so
				// nothing is written to the reply.
				ArrayList<IBinder> binders = data.createBinderArrayList();
				((ChildProcessServiceImpl) this).initialize(bundle, stub, binders);
				return true;
			}

			// kill the child process
			if (code == Binder.FIRST_CALL_TRANSACTION + 2) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				ChildProcessServiceImpl service = (ChildProcessServiceImpl) this;
					assert service.owner.allowKill;
				// Kills the process that hosts this service, that is, the child itself.
				android.os.Process.killProcess(android.os.Process.myPid());
				
				return true;
			}

			if (code == Binder.FIRST_CALL_TRANSACTION + 3) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				int flag = data.readInt();
				((ChildProcessServiceImpl) this).setFlags(flag);
				return true;
			}

			if (code == Binder.FIRST_CALL_TRANSACTION + 4) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				// Only checks the token and reports success; there are no arguments and no reply.
				return true;
			}
			
			// send bundle
			if (code == Binder.FIRST_CALL_TRANSACTION + 5) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				Bundle bundle = data.readInt() != 0 ? 
						Bundle.CREATOR.createFromParcel(data) : null;
				((ChildProcessServiceImpl) this).sendBundle(bundle);
				return true;
			}

			// set surface
			if (code == Binder.FIRST_CALL_TRANSACTION + 6) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				// Same presence-flag encoding as the Bundle above, here for a SurfaceWrapper.
				SurfaceWrapper surfaceWrapper = data.readInt() != 0 ? 
						SurfaceWrapper.CREATOR.createFromParcel(data) : null;
				int flag = ((ChildProcessServiceImpl) this).setSurface(surfaceWrapper);
				replay.writeNoException();
				// setSurface's int result goes back after the no-exception header.
				replay.writeInt(flag);
				return true;
			}

			// set priority
			if (code == Binder.FIRST_CALL_TRANSACTION + 7) {
				data.enforceInterface("com.uc.base.process_launcher.IChildProcessService");
				int priority = data.readInt();
				((ChildProcessServiceImpl) this).setPriority(priority);
				replay.writeNoException();
				return true;
			}			
			// Any other code falls to Binder's default handling.
			return super.onTransact(code, data, replay, flags);
		} else {
			// The interface transaction answers with the descriptor, so a caller can check which
			// interface the binder implements.
			replay.writeString("com.uc.base.process_launcher.IChildProcessService");
			return true;
		}
	}

    public ChildProcessServiceStub(){	
    	// Registering under the descriptor is what lets queryLocalInterface in asInterface find
    	// this object in-process.
    	attachInterface(this, 
    			"com.uc.base.process_launcher.IChildProcessService");
    }

    @Override
    public final IBinder asBinder() {
    	return this;
	}
}

package com.uc.base.process_launcher;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of a child process service; ChildProcessServiceStub serves it in the child and
 * IChildProcessServiceProxy calls it from the browser process.
 */
public interface IChildProcessService extends IInterface {
    boolean isReady() throws RemoteException;

    /**
     * Hands the child its setup bundle and the parent's callback. The child replies through the
     * parent's methods.
     */
    void initialize(Bundle bundle, IParentProcess parent, List binders) throws RemoteException;

    void setFlags(int flags) throws RemoteException;

    void sendBundle(Bundle bundle) throws RemoteException;

    /**
     * In ChildProcessServiceImpl, returns 1 for a valid surface and 0 otherwise.
     */
    int setSurface(SurfaceWrapper surfaceWrapper) throws RemoteException;

    void setPriority(int priority) throws RemoteException;
}

package com.uc.base.process_launcher;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface through which a child process calls back its parent.
 */
public interface IParentProcess extends IInterface {
    /**
     * Both calls arrive one-way: the child does not wait for the parent.
     */
    void onPidReceived(int pid) throws RemoteException;

    void onBindCompleted() throws RemoteException;
}

// Stand-in for ARanger's binder IPC channel type (com.taobao.aranger.core.ipc.channel.a_2 in the
// shrunk SDK): a channel that reaches another process's service through its binder.
package com.taobao.aranger.core.ipc.channel;

import android.os.IBinder;

public abstract class a_2 {
    protected final IBinder binder;

    protected a_2(IBinder binder) {
        this.binder = binder;
    }
}

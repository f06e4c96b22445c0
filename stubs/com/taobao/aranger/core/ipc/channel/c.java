// Stand-in for ARanger's binder IPC channel (com.taobao.aranger.core.ipc.channel.c in the shrunk SDK):
// the channel to one remote binder; ARanger's calls over it are not rebuilt.
package com.taobao.aranger.core.ipc.channel;

import android.os.IBinder;

public class c extends a_2 {
    public c(IBinder binder) {
        super(binder);
    }
}

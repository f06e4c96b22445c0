// Stand-in for ARanger's content-provider IPC channel type (com.taobao.aranger.core.ipc.channel.b in
// the shrunk SDK): a channel that reaches another process's service through a provider uri.
package com.taobao.aranger.core.ipc.channel;

import android.net.Uri;

public abstract class b {
    protected final Uri uri;

    protected b(Uri uri) {
        this.uri = uri;
    }
}

// Stand-in for ARanger's content-provider IPC channel (com.taobao.aranger.core.ipc.channel.e in the
// shrunk SDK): the channel to the provider at one uri; ARanger's calls over it are not rebuilt.
package com.taobao.aranger.core.ipc.channel;

import android.net.Uri;

public class e extends b {
    public e(Uri uri) {
        super(uri);
    }
}

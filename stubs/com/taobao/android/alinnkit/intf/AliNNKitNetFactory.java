// Stand-in for AliNNKit's net factory (com.taobao.android.alinnkit.intf.AliNNKitNetFactory): makes
// a net from a downloaded model folder.
package com.taobao.android.alinnkit.intf;

import java.io.File;

public interface AliNNKitNetFactory<T> {
    T newAliNNKitNet(File modelDir);
}

// Stand-in for AliNNKit's net-ready callback (com.taobao.android.alinnkit.intf.NetPreparedListener).
package com.taobao.android.alinnkit.intf;

public interface NetPreparedListener<T> {
    void onSucceeded(T net);

    void onFailed(Throwable throwable);
}

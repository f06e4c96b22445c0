// Stand-in for the DAI edge-computing SDK's compute callback (com.tmall.android.dai).
package com.tmall.android.dai;

public interface DAICallback {
    void onSuccess(Object... args);

    void onError(DAIError error);
}

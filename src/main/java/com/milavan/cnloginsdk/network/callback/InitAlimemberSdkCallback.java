package com.milavan.cnloginsdk.network.callback;

/**
 * Only a flag comes back; no error code or message.
 */
public interface InitAlimemberSdkCallback {
    void onResult(boolean success);
}

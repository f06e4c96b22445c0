package com.milavan.cnloginsdk.network.callback;

/**
 * Answer of a CN login (or of the logout-state change it waits for).
 */
public interface CnLoginCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}

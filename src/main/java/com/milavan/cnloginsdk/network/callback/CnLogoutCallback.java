package com.milavan.cnloginsdk.network.callback;

/**
 * Answer of a CN logout.
 */
public interface CnLogoutCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}

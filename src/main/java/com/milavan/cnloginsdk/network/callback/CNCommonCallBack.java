package com.milavan.cnloginsdk.network.callback;

/**
 * Answer of a login-SDK request: the parsed result on success, the error code and message on failure.
 */
public interface CNCommonCallBack<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorMessage);
}

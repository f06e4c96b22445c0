package com.milavan.cnloginsdk.network.callback;

/**
 * Error codes are strings here, not ints as in CNCommonCallBack.
 */
public interface CommonCallBack<T> {
    void onSuccess(T result);

    void onFailure(String errorCode, String errorMessage);
}

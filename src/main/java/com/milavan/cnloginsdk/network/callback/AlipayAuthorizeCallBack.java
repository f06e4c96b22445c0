package com.milavan.cnloginsdk.network.callback;

/**
 * errorCode is an int here, unlike the scan-bind callback's string.
 */
public interface AlipayAuthorizeCallBack {
    void onResult(boolean success, int errorCode, String errorMessage);
}

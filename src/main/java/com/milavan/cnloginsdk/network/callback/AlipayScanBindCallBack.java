package com.milavan.cnloginsdk.network.callback;

/**
 * errorCode is a string here, unlike the authorize callback's int.
 */
public interface AlipayScanBindCallBack {
    void onResult(boolean success, String errorCode, String errorMessage);
}

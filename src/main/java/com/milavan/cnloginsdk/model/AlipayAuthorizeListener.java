package com.milavan.cnloginsdk.model;

/**
 * Exactly one of the three methods answers each authorization.
 */
public interface AlipayAuthorizeListener {
    void onSuccess(AlipayAuthResult result);

    void onCancel();

    void onError(int errorCode, String errorMessage);
}

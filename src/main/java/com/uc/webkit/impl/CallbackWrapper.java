package com.uc.webkit.impl;

import android.webkit.ValueCallback;

import org.chromium.base.Callback;

/**
 * Adapts an SDK ValueCallback to the kernel's Callback, so a result the kernel reports reaches the
 * caller's onReceiveValue. A null callback stays null.
 */
final class CallbackWrapper {
    private CallbackWrapper() {
    }

    static <T> Callback<T> wrap(ValueCallback<T> valueCallback) {
        // The method reference keeps the caller's callback, so each result reaches it unchanged.
        return valueCallback == null ? null : valueCallback::onReceiveValue;
    }
}

/*
 * Read-only view over a t1 error object: getCode returns its field a and getMessage its field b.
 */
package com.uc.webkit.impl;

public final class ResourceErrorInfo {
    private final org.chromium.android_webview.t1 info;

    public ResourceErrorInfo(org.chromium.android_webview.t1 error) {
        this.info = error;
    }

    public final int getCode() {
        return this.info.a;
    }

    public final String getMessage() {
        return this.info.b;
    }
}

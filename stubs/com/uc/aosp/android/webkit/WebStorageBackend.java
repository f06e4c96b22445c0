// Stand-in for the UC kernel's web storage backend: hands on to Android's own WebStorage.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

public final class WebStorageBackend {
    private static final WebStorageBackend INSTANCE = new WebStorageBackend();

    public static WebStorageBackend getInstance() {
        return INSTANCE;
    }

    public void getOrigins(ValueCallback callback) {
        WebStorage.getInstance().getOrigins(callback);
    }

    public void getUsageForOrigin(String origin, ValueCallback callback) {
        WebStorage.getInstance().getUsageForOrigin(origin, callback);
    }

    public void getQuotaForOrigin(String origin, ValueCallback callback) {
        WebStorage.getInstance().getQuotaForOrigin(origin, callback);
    }

    public void deleteOrigin(String origin) {
        WebStorage.getInstance().deleteOrigin(origin);
    }

    public void deleteAllData() {
        WebStorage.getInstance().deleteAllData();
    }
}

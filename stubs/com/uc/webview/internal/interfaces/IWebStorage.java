// Stand-in for the UC SDK's web storage interface that the core provides.
package com.uc.webview.internal.interfaces;

import android.webkit.ValueCallback;

public interface IWebStorage {
    void getOrigins(ValueCallback callback);

    void getUsageForOrigin(String origin, ValueCallback callback);

    void getQuotaForOrigin(String origin, ValueCallback callback);

    void setQuotaForOrigin(String origin, long quota);

    void deleteOrigin(String origin);

    void deleteAllData();
}

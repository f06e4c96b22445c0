// Stand-in for the UC kernel's HTTP cache interface: the engine's disk cache and web storage.
package com.uc.aosp.android.webkit;

import android.webkit.ValueCallback;

public interface HttpCacheManager {
    void clearHttpCache(Runnable done);

    void computeHttpCacheSize(ValueCallback callback);

    void setHttpCacheMaxSize(int size, ValueCallback callback);

    void removeResourcesFromHttpCache(String[] urls, Runnable done);

    void getResourceFromHttpCache(String url, ValueCallback callback);

    void deleteWebStorageData(String origin, Runnable done);

    void handleCacheRequest(String request);

    void clearDnsCache(String host);
}

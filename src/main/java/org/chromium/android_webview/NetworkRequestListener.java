package org.chromium.android_webview;

import java.util.HashMap;

/**
 * Hears the kernel's network events: a request about to be sent, a response received, a request
 * completed.
 */
public interface NetworkRequestListener {
    /**
     * Headers and extra info come as raw HashMaps, so their key and value types are not fixed
     * here.
     */
    void a(long requestId, String url, String method, HashMap headers, HashMap extraInfo);

    void a(long requestId, String url, int statusCode, String[] headerNames, String[] headerValues, HashMap extraInfo);

    void a(String url, HashMap extraInfo);
}

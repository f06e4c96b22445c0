/*
 * Bridges the engine's b4 interface to an optional INetworkHostingService held in a volatile
 * field. When no service is set, the first a returns null and the second returns -1. Transactions
 * from the service are wrapped in TransactionAdapter, with the target view looked up by id through
 * WebViewRegistry.
 */
package com.uc.sdk_glue.extension;

import com.uc.webview.export.extension.INetworkHostingService;

import org.chromium.android_webview.b4;
import org.chromium.android_webview.d4;

public final class NetworkHostingProvider implements b4 {
    volatile INetworkHostingService service;

    public final d4 a(int type, String url, String webViewId) {
        if (this.service == null) {
            return null;
        }
        // Read once into a local, so createTransaction uses the same reference that passed the
        // null check.
        INetworkHostingService hostingService = this.service;
        INetworkHostingService.ITransaction createTransaction = hostingService.createTransaction(WebViewRegistry.findWebViewById(webViewId), type, url);
        if (createTransaction == null) {
            return null;
        }
        return new TransactionAdapter(createTransaction);
    }

    public final int a(int type, String url) {
        if (this.service == null) {
            return -1;
        }
        return this.service.RequestPreconnection(type, url);
    }

    NetworkHostingProvider() {
    }
}

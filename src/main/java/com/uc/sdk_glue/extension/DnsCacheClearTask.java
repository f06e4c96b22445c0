/*
 * Runnable that, when run, asks the SDK contents client of the Chromium factory provider to clear
 * the DNS cache entry for the host it stores.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class DnsCacheClearTask implements Runnable {
    private final String host;

    DnsCacheClearTask(String host2) {
        this.host = host2;
    }

    @Override
    public final void run() {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).getSdkContentsClient().clearDnsCache(this.host);
    }
}

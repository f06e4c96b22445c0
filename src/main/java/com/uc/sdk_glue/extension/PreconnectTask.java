/*
 * Runnable that, when run, asks the SDK contents client of the Chromium factory provider to
 * preconnect to the URL it stores.
 */
package com.uc.sdk_glue.extension;

import com.uc.aosp.android.webkit.WebViewProvider;
import com.uc.webkit.impl.WebViewChromiumFactoryProvider;

final class PreconnectTask implements Runnable {
    private final String url;

    PreconnectTask(String url2) {
        this.url = url2;
    }

    @Override
    public final void run() {
        ((WebViewChromiumFactoryProvider) WebViewProvider.getProvider()).getSdkContentsClient().preconnect(this.url);
    }
}

package com.uc.webkit.impl;

import com.uc.webview.J.N;

/**
 * Clears the legacy WebView data on the UI thread, retrying the native call once as the direct
 * path does.
 */
final class LegacyDataClearTask implements Runnable {
    @Override
    public final void run() {
        try {
            N.MonDM6EC();
        } catch (UnsatisfiedLinkError e) {
            N.MonDM6EC();
        }
    }
}

// Stand-in for the kernel's browser context (profile): i() creates the default one once; the
// native profile behind it is not rebuilt.
package org.chromium.android_webview;

public final class AwBrowserContext {
    private static volatile AwBrowserContext defaultContext;

    public static AwBrowserContext i() {
        if (defaultContext == null) {
            synchronized (AwBrowserContext.class) {
                if (defaultContext == null) {
                    defaultContext = new AwBrowserContext();
                }
            }
        }
        return defaultContext;
    }
}

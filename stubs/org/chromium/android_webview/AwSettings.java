// Stand-in for the UC kernel's org.chromium.android_webview.AwSettings (the per-WebView settings
// the renderer reads; native kernel not rebuilt): the default user agent, which Android's own
// WebSettings gives for this device.
package org.chromium.android_webview;

import org.chromium.base.ContextUtils;

public class AwSettings {
    public static String getDefaultUserAgent() {
        return android.webkit.WebSettings.getDefaultUserAgent(ContextUtils.getApplicationContext());
    }
}

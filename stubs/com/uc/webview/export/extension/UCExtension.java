// Stand-in for the UC SDK's per-WebView kernel extension: the UC-only client and the injected
// scripts of one view. Only the UC kernel hands one out; the stand-in WebView, which runs on the
// system WebView, has none.
package com.uc.webview.export.extension;

public class UCExtension {
    public interface InjectJSProvider {
        String getJS(int type, String url);
    }

    private UCClient mClient;

    public void setClient(UCClient client) {
        mClient = client;
    }
}

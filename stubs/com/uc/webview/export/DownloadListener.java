// Stand-in for the UC SDK's public download listener, set by the app on a WebView.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

// Stand-in for the UC SDK's public service-worker client: it may answer a worker's request itself.
package com.uc.webview.export;

public class ServiceWorkerClient {
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest request) {
        return null;
    }
}

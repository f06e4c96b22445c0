// Stand-in for the UC SDK's offline resource client: the app answers a resource from its own store.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;

public interface IOfflineResourceClient {
    WebResourceResponse getResource(int type, String url);
}

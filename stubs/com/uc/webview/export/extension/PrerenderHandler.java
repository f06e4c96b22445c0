// Stand-in for the UC SDK's prerender handler and its client.
package com.uc.webview.export.extension;

public interface PrerenderHandler {
    interface PrerenderClient {
    }
}

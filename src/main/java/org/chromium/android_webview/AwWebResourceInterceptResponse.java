package org.chromium.android_webview;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.components.embedder_support.util.WebResourceResponseInfo;

/**
 * A wrapper that combines a WebResourceResponseInfo with a boolean that indicates whether the
 * interceptor threw an exception while processing the request.
 */
public class AwWebResourceInterceptResponse {

    private WebResourceResponseInfo response;
    private boolean raisedException;

    /**
     * Both fields are assigned only here and are passed through unchecked, so response may be
     * null.
     */
    public AwWebResourceInterceptResponse(
            WebResourceResponseInfo response, boolean raisedException) {
        this.response = response;
        this.raisedException = raisedException;
    }

    /**
     * Read from native, which gets the response exactly as it was given to the constructor.
     */
    @CalledByNative
    public WebResourceResponseInfo getResponse() {
        return response;
    }

    @CalledByNative
    public boolean getRaisedException() {
        return raisedException;
    }
}

// Stand-in for Chromium's org.chromium.components.embedder_support.util.WebResourceResponseInfo
// (UC web kernel, not served): an intercepted response handed to the kernel.
package org.chromium.components.embedder_support.util;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponseInfo {
    private final String mimeType;
    private final String charset;
    private final InputStream data;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;

    public WebResourceResponseInfo(String mimeType, String charset, InputStream data, int statusCode,
            String reasonPhrase, Map<String, String> responseHeaders) {
        this.mimeType = mimeType;
        this.charset = charset;
        this.data = data;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getCharset() {
        return charset;
    }

    public InputStream getData() {
        return data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }
}

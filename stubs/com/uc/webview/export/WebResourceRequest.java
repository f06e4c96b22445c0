// Stand-in for the UC SDK's public resource request: what a page asks to load.
package com.uc.webview.export;

import android.net.Uri;

import java.util.Map;

public class WebResourceRequest {
    private final String mUrl;
    private final String mMethod;
    private final Uri mUri;
    private final Map<String, String> mHeaders;
    private final boolean mForMainFrame;
    private final boolean mHasGesture;

    public WebResourceRequest(String url, String method, Uri uri, Map<String, String> headers, boolean forMainFrame) {
        this(url, method, uri, headers, forMainFrame, false);
    }

    public WebResourceRequest(String url, String method, String uri, Map<String, String> headers, boolean forMainFrame) {
        this(url, method, uri, headers, forMainFrame, false);
    }

    public WebResourceRequest(String url, String method, String uri, Map<String, String> headers, boolean forMainFrame, boolean hasGesture) {
        this(url, method, Uri.parse(uri), headers, forMainFrame, hasGesture);
    }

    private WebResourceRequest(String url, String method, Uri uri, Map<String, String> headers, boolean forMainFrame, boolean hasGesture) {
        mUrl = url;
        mMethod = method;
        mUri = uri;
        mHeaders = headers;
        mForMainFrame = forMainFrame;
        mHasGesture = hasGesture;
    }

    public Uri getUrl() {
        return mUri;
    }

    public String getMethod() {
        return mMethod;
    }

    public Map<String, String> getRequestHeaders() {
        return mHeaders;
    }

    public boolean isForMainFrame() {
        return mForMainFrame;
    }

    public boolean hasGesture() {
        return mHasGesture;
    }
}

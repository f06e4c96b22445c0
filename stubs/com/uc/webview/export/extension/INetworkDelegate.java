// Stand-in for the UC SDK's network delegate: the app sees, and may change, each request the
// kernel sends and each response it receives.
package com.uc.webview.export.extension;

import com.uc.webview.export.WebView;

import java.util.HashMap;
import java.util.Map;

public interface INetworkDelegate {
    abstract class IRequestData {
        public abstract String getUrl();

        public abstract void setUrl(String url);

        public abstract String getMethod();

        public abstract Map getHeaders();

        public abstract void setHeader(String name, String value);

        public abstract void removeHeader(String name);

        public abstract Map getExtraInfo();

        public abstract void setExtraInfo(String key, String value);
    }

    abstract class IResponseData {
        public abstract String getUrl();

        public abstract int getStatusCode();

        public abstract String[] getHeaderNames();

        public abstract String[] getHeaderValues();

        public abstract Map getHeaders();

        public abstract void setHeader(String name, String value);

        public abstract Map getExtraInfo();

        public abstract void setExtraInfo(String key, String value);
    }

    void onBeforeSendRequest(WebView webView, IRequestData request);

    void onResponseReceived(WebView webView, IResponseData response);

    void onError(WebView webView, String url, int errorCode, HashMap extraInfo);

    void onCompleted(WebView webView, String url, HashMap extraInfo);
}

// Stand-in for the downloader SDK (com.taobao.downloader): one HTTP exchange of a download.
package com.taobao.downloader.inner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetConnection {
    void openConnection(String method, String url, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException;

    void addRequestProperty(String key, String value);

    void setBody(String bodyType, byte[] body) throws IOException;

    void connect() throws IOException;

    int getResponseCode() throws IOException;

    String getHeaderField(String key);

    Map<String, List<String>> getHeaderFields();

    int read(byte[] buffer) throws IOException;

    void disconnect();
}

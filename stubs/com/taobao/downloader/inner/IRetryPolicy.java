// Stand-in for the downloader SDK (com.taobao.downloader): retries and timeouts (ms) of a request.
package com.taobao.downloader.inner;

public interface IRetryPolicy {
    int getRetryCount();

    int getConnectTimeout();

    int getReadTimeout();
}

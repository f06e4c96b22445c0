// Stand-in for the remote-so SDK's callback of one asynchronous fetch.
package com.taobao.android.remoteso.api.fetcher;

public interface FetchCallback {
    void onFetchFinished(c result);
}

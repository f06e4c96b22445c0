// Stand-in for the remote-so SDK's callback of one asynchronous batch fetch.
package com.taobao.android.remoteso.api.fetcher;

public interface BatchFetchCallback {
    void onFetchFinished(a_2 result);
}

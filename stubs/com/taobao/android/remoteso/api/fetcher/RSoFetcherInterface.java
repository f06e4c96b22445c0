// Stand-in for the remote-so SDK's fetcher interface: fetches remote native libraries by name
// (the remote-so CDN is not rebuilt; the program that loads the fetcher hands one in).
package com.taobao.android.remoteso.api.fetcher;

import java.util.List;

public interface RSoFetcherInterface {
    c fetch(String name);

    a_2 batchFetch(List<String> names);

    c fetchSync(String name);

    void fetchAsync(String name, FetchCallback callback);

    void batchFetchAsync(List<String> names, BatchFetchCallback callback);

    b readConfig(String name);
}

// Stand-in for the remote-so SDK's base of a fetcher that wraps another one and adds its own steps.
package com.taobao.android.remoteso.fetcher;

import com.taobao.android.remoteso.api.fetcher.RSoFetcherInterface;

public abstract class BaseFetcherWrapper implements RSoFetcherInterface {
    private final RSoFetcherInterface fetcher;

    protected BaseFetcherWrapper(RSoFetcherInterface fetcher) {
        this.fetcher = fetcher;
    }

    /** The wrapped fetcher. */
    protected RSoFetcherInterface getFetcher() {
        return fetcher;
    }
}

package com.milavan.wireless.cnprefetch.task.mtop;

/**
 * A prefetched request's own settings: how long a business request waits for it (0: the default).
 */
public class RequestPrefetchExtraConfig {
    public long realRequestWaitOutTime;
}

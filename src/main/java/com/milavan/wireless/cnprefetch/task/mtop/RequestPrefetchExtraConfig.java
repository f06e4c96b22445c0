package com.milavan.wireless.cnprefetch.task.mtop;

/** A prefetched request's own settings: how long (ms) the page's request waits for it; 0 takes the default. */
public class RequestPrefetchExtraConfig {
    /**
     * A config with no "waitTimeout" leaves this at 0.
     */
    public long realRequestWaitOutTime;
}

package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

/**
 * Why a request was not answered from a prefetch: 1 nothing prefetched, 2 prefetch switched off,
 * 3 the prefetch did not match or did not answer in time.
 */
public class PrefetchDowngradeInfo {
    /**
     * One of 1, 2 or 3, as listed above.
     */
    public int code;
    public String msg;
    public String bizKey;
}

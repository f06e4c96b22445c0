package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

/**
 * Why a business request was not answered from a prefetch: 1 no prefetch, 2 switched off, 3 an
 * error, a mismatch or a timeout.
 */
public class PrefetchDowngradeInfo {
    public int code;
    public String msg;
    public String bizKey;
}

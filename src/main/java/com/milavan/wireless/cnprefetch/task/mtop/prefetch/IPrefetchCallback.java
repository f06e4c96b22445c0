package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/** Answers a page's request from its prefetch, or tells it to send the request itself. */
public interface IPrefetchCallback {
    void onPrefetch(MtopResponse response, String bizKey);

    /**
     * The request comes back so the caller can send it itself; info says why.
     */
    void onDowngrade(MtopRequest request, PrefetchDowngradeInfo info);
}

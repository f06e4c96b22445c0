package com.milavan.wireless.cnprefetch.task.mtop.prefetch;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * The answer to a business request: the prefetched response, or a downgrade to the real request.
 */
public interface IPrefetchCallback {
    void onPrefetch(MtopResponse mtopResponse, String bizKey);

    void onDowngrade(MtopRequest mtopRequest, PrefetchDowngradeInfo downgradeInfo);
}

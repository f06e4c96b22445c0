// Stand-in for the UC kernel's service-worker client base: may answer a worker's request itself.
package com.uc.aosp.android.webkit;

import com.uc.webkit.impl.ResourceRequestInfo;

public abstract class ServiceWorkerClientBase {
    public abstract WebResourceResponse shouldInterceptRequest(ResourceRequestInfo request);
}

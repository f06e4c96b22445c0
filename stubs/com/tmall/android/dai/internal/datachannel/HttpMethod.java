// Stand-in for the DAI edge-computing SDK's request methods (com.tmall.android.dai.internal.datachannel).
package com.tmall.android.dai.internal.datachannel;

public enum HttpMethod {
    GET, POST, HEAD, PATCH
}
